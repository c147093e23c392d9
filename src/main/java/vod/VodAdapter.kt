/*
 * Inflates one VodItemBinding per card and fills its title and poster on bind. Each card gets a
 * ClickDispatcher built from the adapter and the bound item. DiffUtil matches items by id and
 * rebinds an item when equals reports a difference.
 */
package vod

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.channels.ClickDispatcher
import com.bumptech.glide.RequestManager
import com.cyleto.domain.model.vod.VodItem
import databinding.VodItemBinding

/** Grid of VOD items (poster and title); a click goes to itemClickListener. */
class VodAdapter(
    private val glide: RequestManager,
    @JvmField val itemClickListener: ItemClickListener
) : ListAdapter<VodItem, VodAdapter.ViewHolder>(Diff) {

    fun interface ItemClickListener {
        fun onItemClicked(item: VodItem)
    }

    class ViewHolder(val binding: VodItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(VodItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.vodTitle.text = item.title
        /**
         * Glide's into replaces any earlier request for the same view, so a recycled holder does
         * not show the poster of the item it held before.
         */
        glide.load(item.poster).into(holder.binding.vodPoster)
        /**
         * A new listener on every bind, so a recycled view dispatches for the item now bound to
         * it.
         */
        holder.binding.root.setOnClickListener(ClickDispatcher(this, item, 1))
    }

    private object Diff : DiffUtil.ItemCallback<VodItem>() {
        override fun areItemsTheSame(oldItem: VodItem, newItem: VodItem) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: VodItem, newItem: VodItem) = oldItem == newItem
    }
}
