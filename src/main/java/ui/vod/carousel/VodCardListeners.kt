package ui.vod.carousel

import action.CategoryAction
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyleto.domain.model.vod.VodItem
import state.GridPosition

/** A focused card becomes the page's focused item and cell, then the adapter hears of it. */
class VodCardFocusListener(
    private val adapter: VodCardAdapter,
    private val position: GridPosition,
    private val item: VodItem,
    private val holder: RecyclerView.ViewHolder
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (!hasFocus) return
        // The holder's column now: cards before it may have come or gone since it was bound.
        val cell = GridPosition(position.row, holder.bindingAdapterPosition)
        adapter.viewModel.onAction(CategoryAction.FocusItem(item))
        adapter.viewModel.onAction(CategoryAction.SetPosition(cell))
        adapter.onItemFocused(item, cell.column)
    }
}

class VodCardClickListener(private val adapter: VodCardAdapter, private val item: VodItem) : View.OnClickListener {
    override fun onClick(view: View) = adapter.onItemClicked(item)
}
