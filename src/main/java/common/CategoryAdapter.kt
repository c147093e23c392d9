/*
 * Binds the live categories to tiles through ListAdapter, which diffs each submitted list first by
 * id and then by equality. Each tile loads its image with the injected Glide request manager and
 * shows ic_category while the image loads and when it fails. A click passes the bound category to
 * the callback.
 */
package common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.onlinetv.publictv.R
import databinding.CategoryItemBinding
import model.Category

/** The live categories as tiles: image and name; a click hands the category to [onCategoryClick]. */
class CategoryAdapter(
    private val glide: RequestManager,
    private val onCategoryClick: (Category) -> Unit
) : ListAdapter<Category, CategoryAdapter.ViewHolder>(Diff) {

    class ViewHolder(val binding: CategoryItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(CategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val category = getItem(position)
        holder.binding.categoryName.text = category.name
        /**
         * Both placeholder and error are set, so a recycled tile shows ic_category instead of the
         * previous category's image while the new image loads or after it fails.
         */
        glide.load(category.image).placeholder(R.drawable.ic_category).error(R.drawable.ic_category)
            .into(holder.binding.categoryImage)
        holder.binding.root.setOnClickListener { onCategoryClick(category) }
    }

    private object Diff : DiffUtil.ItemCallback<Category>() {
        /**
         * An equal id means the same tile. areContentsTheSame then uses Category's equals to
         * decide whether the tile is rebound.
         */
        override fun areItemsTheSame(oldItem: Category, newItem: Category) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Category, newItem: Category) = oldItem == newItem
    }
}
