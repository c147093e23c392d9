/*
 * Builds a search screen from an inflated layout. setup fills the key grid, the optional language
 * and genre rows and the results list, and stores the callback. Key clicks go through type, and
 * filter clicks go through the row adapters' listener. Both end in change, which replaces
 * filtersState and then calls the callback, so the query, language and genre always travel
 * together. setup must run before any key shows, since the keys exist only once its adapter is
 * set.
 */
package keyboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.onlinetv.publictv.R
import filter.KeyboardFilter
import filter.KeyboardFilters
import optionmodel.OptionItem
import options.OptionsAdapter

/**
 * On-screen search keyboard: letter and digit keys type the query, optional language and genre rows
 * narrow it, and the results list sits beside the keys. Every change goes to the callback as a
 * FiltersState.
 */
class SearchKeyboardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * Runs before the property initializers below, since Kotlin runs them in declaration order;
     * without the inflate first, the findViewById lookups would find nothing.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.search_keyboard, this)
    }

    private val query = findViewById<TextView>(R.id.searchQuery)!!
    private val keysList = findViewById<RecyclerView>(R.id.searchKeys)!!
    private val results = findViewById<RecyclerView>(R.id.searchResults)!!
    var keyboardState = KeyboardState()
        private set
    var filtersList = KeyboardFiltersListState()
        private set
    var filtersState = FiltersState()
        private set
    /**
     * A no-op until setup stores the caller's callback.
     */
    private var onChange: (FiltersState) -> Unit = {}

    /**
     * [adapter] and [layoutManager] show the results; [filters] are the languages and [key] the
     * genres to choose from (empty: no row).
     */
    fun setup(
        adapter: RecyclerView.Adapter<*>,
        layoutManager: RecyclerView.LayoutManager,
        upperCase: Boolean,
        filters: List<KeyboardFilter>,
        key: List<KeyboardFilter>,
        callback: (FiltersState) -> Unit
    ) {
        onChange = callback
        results.layoutManager = layoutManager
        results.adapter = adapter
        // Holds 26 letters, 10 digits (uppercaseChar leaves them as they are), then space and
        // delete: 38 labels, laid out 6 per row, so 7 rows with 2 keys in the last.
        val keys = (('a'..'z') + ('0'..'9')).map { if (upperCase) it.uppercaseChar() else it }.map(Char::toString) +
            listOf(SPACE, DELETE)
        keysList.layoutManager = GridLayoutManager(context, 6)
        keysList.adapter = KeyAdapter(keys)
        keyboardState = KeyboardState(if (keys.isEmpty()) KeysState.Empty.INSTANCE else KeysState.Idle.INSTANCE)
        filtersList = KeyboardFiltersListState(filters, key)
        showFilters(findViewById(R.id.searchLanguages)!!, filters, true)
        showFilters(findViewById(R.id.searchGenres)!!, key, false)
    }

    /**
     * Focus goes to the first key once the grid has laid out a child; before that, getChildAt(0)
     * is null and the default handling runs.
     */
    override fun requestFocus(direction: Int, previouslyFocusedRect: android.graphics.Rect?): Boolean =
        keysList.getChildAt(0)?.requestFocus() ?: super.requestFocus(direction, previouslyFocusedRect)

    private fun type(label: String) {
        val current = filtersState.query
        // DELETE on an empty query leaves it empty, and SPACE appends a real space, not the shown
        // glyph. Example: "ab" then DELETE gives "a", then SPACE gives "a ".
        val typed = when (label) {
            DELETE -> current.dropLast(1)
            SPACE -> "$current "
            else -> current + label
        }
        query.text = typed
        change(with(filtersState) { copy(isSorted, typed, selectedKeyboardFilterLanguage, selectedKeyboardFilterGenre) })
    }

    private fun change(state: FiltersState) {
        // Stored before the callback runs, so a callback that reads filtersState sees the new
        // state.
        filtersState = state
        onChange(state)
    }

    private fun showFilters(row: RecyclerView, choices: List<KeyboardFilter>, language: Boolean) {
        row.visibility = if (choices.isEmpty()) View.GONE else View.VISIBLE
        if (choices.isEmpty()) return
        // DEFAULT is prepended as the first choice and starts selected.
        val all = listOf(KeyboardFilters.DEFAULT) + choices
        // lateinit so the click lambda can reach the adapter it is handed to.
        lateinit var options: OptionsAdapter
        options = OptionsAdapter { picked ->
            val filter = all.first { it.id == picked.id }
            options.items = options.items.map { it.copy(selected = it.id == picked.id) }
            change(with(filtersState) {
                if (language) copy(isSorted, query, filter, selectedKeyboardFilterGenre)
                else copy(isSorted, query, selectedKeyboardFilterLanguage, filter)
            })
        }
        options.items = all.map { OptionItem(it.id, it.name, it == KeyboardFilters.DEFAULT) }
        row.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        row.adapter = options
    }

    private inner class KeyAdapter(private val keys: List<String>) : RecyclerView.Adapter<KeyAdapter.KeyHolder>() {
        inner class KeyHolder(val label: TextView) : RecyclerView.ViewHolder(label)

        override fun getItemCount() = keys.size

        override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) =
            KeyHolder(LayoutInflater.from(parent.context).inflate(R.layout.search_key, parent, false) as TextView)

        override fun onBindViewHolder(holder: KeyHolder, position: Int) {
            holder.label.text = keys[position]
            // type is reachable because KeyAdapter is inner; the labels never change, so the
            // captured position stays valid.
            holder.label.setOnClickListener { type(keys[position]) }
        }
    }

    private companion object {
        const val SPACE = "␣"
        const val DELETE = "⌫"
    }
}
