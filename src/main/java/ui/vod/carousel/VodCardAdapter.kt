/*
 * Binds VodItem cards for one carousel row. Each bound card gets focus and click listeners built
 * from this adapter, the item and its grid position, and its images load through the passed
 * RequestManager. When the bound card sits at the view model's current selection,
 * onPositionChanged reports its column.
 */
package ui.vod.carousel

import adapter.BaseListAdapter
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import card.VodCardView
import category.CategoryViewModel2
import com.bumptech.glide.RequestManager as i
import com.cyleto.domain.model.vod.VodItem
import state.GridPosition

class VodCardAdapter(val viewModel: CategoryViewModel2,
                     val rowIndex: Int,
                     val glide: i,
                     val onItemClicked: (VodItem) -> Unit,
                     val onItemFocused: (VodItem, Int) -> Unit,
                     val onPositionChanged: (Int) -> Unit) : BaseListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val cardView = VodCardView(parent.context)
        return VodCardViewHolder(cardView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as VodCardViewHolder
        val item = items[position] as VodItem
        val cardView = vh.itemView as VodCardView
        val currentPosition = GridPosition(rowIndex, vh.bindingAdapterPosition)
        // Requires that pageState already holds a value, because a null value throws here.
        val focused = viewModel.pageState.value!!.selection

        // For example, with the selection at row 2, column 4, only the card at
        // bindingAdapterPosition 4 in the adapter whose rowIndex is 2 triggers the callback.
        if (rowIndex == focused.row && vh.bindingAdapterPosition == focused.column)
            onPositionChanged(vh.bindingAdapterPosition)

        cardView.setOnFocusChangedListener(
            VodCardFocusListener(
                this,
                currentPosition,
                item,
                vh
            )
        )

        cardView.setOnItemClickListener(VodCardClickListener(this, item))

        vh.cardView.bind(item, glide)
    }

    inner class VodCardViewHolder(val cardView: VodCardView) :
        RecyclerView.ViewHolder(cardView)
}
