package vodlist

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ui.base.BaseFragment
import category.CategoryViewModel2
import com.bumptech.glide.RequestManager
import com.cyleto.domain.model.vod.VodItem
import com.onlinetv.publictv.R
import kotlinx.coroutines.launch
import ui.vod.carousel.VodRowsAdapter
import vod.VodAdapter

/**
 * The movies and series screens: a row per category of the view model (its page state keeps the
 * selection and focus), and the continue-watching row, shown only when it has items. The layout
 * holds vodRows, cwRow and cwList.
 */
abstract class VodRowsFragment<VB : ViewBinding, VM : CategoryViewModel2> : BaseFragment<VB, VM>() {
    abstract val rowsViewModel: VM
    abstract val rowsGlide: RequestManager

    /** A click on a card of row [row]. */
    abstract fun onCardClick(item: VodItem, row: Int)

    /** A long press on a card of row [row]; none when null. */
    open val onCardLongClick: ((VodItem, Int) -> Unit)? = null

    abstract fun onCwClick(item: VodItem)

    /** Asks for the rows (each time the screen shows). */
    abstract fun load()

    /** Follows the continue-watching list (while the screen shows). */
    abstract suspend fun collectCw()

    private lateinit var cwAdapter: VodAdapter

    override fun setup() {
        val rows = VodRowsAdapter(rowsViewModel, rowsGlide, ::onCardClick, onCardLongClick)
        binding.root.findViewById<RecyclerView>(R.id.vodRows).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = rows
        }
        cwAdapter = VodAdapter(rowsGlide) { onCwClick(it) }
        binding.root.findViewById<RecyclerView>(R.id.cwList).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = cwAdapter
        }
        viewLifecycleOwner.lifecycleScope.launch { rowsViewModel.categories.collect { rows.submitList(it) } }
        viewLifecycleOwner.lifecycleScope.launch { collectCw() }
        load()
    }

    fun showCw(items: List<VodItem>) {
        binding.root.findViewById<View>(R.id.cwRow).visibility = View.VISIBLE
        cwAdapter.submitList(items)
    }

    fun hideCw() {
        binding.root.findViewById<View>(R.id.cwRow).visibility = View.GONE
        cwAdapter.submitList(emptyList())
    }
}
