/*
 * Lists the stream types as a RecyclerView. Assigning types redraws every row, and a click on a
 * row hands its type string to onTypeClick.
 */
package hb

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.OptionItemBinding

/** The stream types of the shown channels; a click hands the type to [onTypeClick]. */
class TypeAdapter : RecyclerView.Adapter<TypeAdapter.ViewHolder>() {
    class ViewHolder(val binding: OptionItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * A Set, so each type shows once; rows follow the set's iteration order.
     */
    var types: Set<String> = emptySet()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var onTypeClick: (String) -> Unit = {}

    override fun getItemCount() = types.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(OptionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // elementAt walks the set from its start, so binding row n takes n steps.
        val type = types.elementAt(position)
        holder.binding.optionTitle.text = type
        holder.binding.optionTitle.setOnClickListener { onTypeClick(type) }
    }
}
