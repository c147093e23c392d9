/*
 * Shows the channels screen's side menu as a RecyclerView list. setItems swaps the whole list and
 * redraws every row, each bound row loads its icon through Glide, and a click passes that row's
 * MenuItem to onItemClick.
 */
package gb

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import databinding.MenuItemBinding

/** The side menu of the channels screen; a click hands the item to [onItemClick]. */
class MenuAdapter(private val glide: RequestManager) : RecyclerView.Adapter<MenuAdapter.ViewHolder>() {
    class ViewHolder(val binding: MenuItemBinding) : RecyclerView.ViewHolder(binding.root)

    private var items: List<MenuItem> = emptyList()
    /**
     * Starts as a no-op, so clicks before the screen sets it do nothing.
     */
    var onItemClick: (MenuItem) -> Unit = {}

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<MenuItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(MenuItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // title is a string resource id, so setText(Int) looks the text up.
        holder.binding.menuTitle.setText(item.title)
        glide.load(item.icon).into(holder.binding.menuIcon)
        holder.binding.root.setOnClickListener { onItemClick(item) }
    }
}
