/*
 * Binds each NavItem to an inflated item view. The icon, title and selected state come from the
 * item, and the click and focus listeners hand it back to the two callbacks. DiffUtil decides what
 * to rebind when a new list is submitted.
 */
package navadapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import databinding.NavItemBinding
import navviewmodel.NavigationViewModel

/**
 * The rail's items. A click opens the item's destination; focus entering or leaving the rail is
 * reported with onNavItemFocus.
 */
class NavItemAdapter(
    private val viewModel: NavigationViewModel,
    private val onNavItemSelect: (NavItem, Int) -> Unit,
    private val onNavItemFocus: (Boolean) -> Unit
) : ListAdapter<NavItem, NavItemAdapter.ViewHolder>(Diff) {

    class ViewHolder(val binding: NavItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(NavItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        with(holder.binding) {
            navIcon.setImageResource(item.entry.iconRes)
            navTitle.setText(item.entry.titleRes)
            root.isSelected = item.isSelected
            // The position is read at click time; it is NO_POSITION when the holder is no longer
            // bound to an adapter item.
            root.setOnClickListener { onNavItemSelect(item, holder.bindingAdapterPosition) }
            root.setOnFocusChangeListener { _, hasFocus -> onNavItemFocus(hasFocus) }
        }
    }

    private object Diff : DiffUtil.ItemCallback<NavItem>() {
        /**
         * An item is matched by its entry, so a change of isSelected alone rebinds the same row
         * through areContentsTheSame.
         */
        override fun areItemsTheSame(oldItem: NavItem, newItem: NavItem) = oldItem.entry == newItem.entry
        override fun areContentsTheSame(oldItem: NavItem, newItem: NavItem) = oldItem == newItem
    }
}
