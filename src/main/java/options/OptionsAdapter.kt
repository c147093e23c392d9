/*
 * Shows a list of OptionItem titles and marks the chosen one through the view's selected state.
 * Each click is handed, with its item, to ClickDispatcher together with this adapter.
 */
package options

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.channels.ClickDispatcher
import databinding.OptionItemBinding
import optionmodel.OptionItem

/** A list of options; a click reports the option to selectListener and redraws the list. */
class OptionsAdapter(@JvmField val selectListener: SelectListener) :
    RecyclerView.Adapter<OptionsAdapter.ViewHolder>() {

    fun interface SelectListener {
        fun onSelected(item: OptionItem)
    }

    class ViewHolder(val binding: OptionItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * A plain property: assigning it calls no notify method here, so a list already on screen is
     * not redrawn by the assignment alone.
     */
    var items: List<OptionItem> = emptyList()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(OptionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.binding.optionTitle.text = item.title
        holder.binding.optionTitle.isSelected = item.selected
        holder.binding.optionTitle.setOnClickListener(ClickDispatcher(this, item, 2))
    }
}
