/*
 * Binds each category to a row holder whose horizontal list gets a fresh VodCardAdapter on every
 * bind, tagged with the row's adapter position. Card clicks reach onItemClicked through that
 * adapter. Long presses bypass it and are set on each card view as it attaches, so the card
 * adapter only gets a do-nothing long-press callback. Restoring focus goes through a callback that
 * posts requestFocus on the card at a column. Rows are matched by their category's link.
 */
package ui.vod.carousel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import category.CategoryViewModel2
import com.bumptech.glide.RequestManager
import com.cyleto.domain.model.vod.Category
import com.cyleto.domain.model.vod.VodItem
import databinding.VodRowBinding

/**
 * The rows of a VOD screen: one VodCardAdapter per category. A card click (and a long press, when
 * [onItemLongClicked] is given) reports the item with its row. Coming back to the screen, the
 * cell the page state holds takes the focus again.
 */
class VodRowsAdapter(
    private val viewModel: CategoryViewModel2,
    private val glide: RequestManager,
    private val onItemClicked: (VodItem, Int) -> Unit,
    private val onItemLongClicked: ((VodItem, Int) -> Unit)? = null
) : ListAdapter<Category<VodItem>, VodRowsAdapter.RowHolder>(Diff) {

    /**
     * Holds only the binding; the layout manager is set once at creation and the adapter is
     * swapped on each bind.
     */
    class RowHolder(val binding: VodRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RowHolder(VodRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)).apply {
            /**
             * Set here rather than in onBindViewHolder, so a recycled holder keeps its horizontal
             * layout manager and only its adapter is replaced.
             */
            binding.rowItems.layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
        }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val category = getItem(position)
        val row = holder.binding.rowItems
        holder.binding.rowTitle.text = category.name
        // The row index passed on is the position at bind time. The focus callback is posted so
        // that it runs after the row has laid out its cards. If the card at that column has no
        // holder yet, findViewHolderForAdapterPosition gives null and nothing takes the focus.
        row.adapter = VodCardAdapter(viewModel, position, glide, { onItemClicked(it, position) }, { _, _ -> }) { column ->
            row.post { row.findViewHolderForAdapterPosition(column)?.itemView?.requestFocus() }
        }.apply { items = category.items }
        onItemLongClicked?.let { longClick ->
            row.clearOnChildAttachStateChangeListeners()
            row.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) {
                    view.setOnLongClickListener {
                        // The card's index in the row picks from the items captured at this bind;
                        // a view already attached when the listener is added gets no long-press
                        // listener until it attaches again.
                        longClick(category.items[row.getChildAdapterPosition(view)], position)
                        // Returning true consumes the long press.
                        true
                    }
                }

                override fun onChildViewDetachedFromWindow(view: View) {}
            })
        }
    }

    private object Diff : DiffUtil.ItemCallback<Category<VodItem>>() {
        /**
         * Contents compare by identity, so any new Category instance rebinds its row and builds a
         * new card adapter, even when its items are equal.
         */
        override fun areItemsTheSame(oldItem: Category<VodItem>, newItem: Category<VodItem>) = oldItem.link == newItem.link
        override fun areContentsTheSame(oldItem: Category<VodItem>, newItem: Category<VodItem>) = oldItem === newItem
    }
}
