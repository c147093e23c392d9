package subcategory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import categories.CategoryEvent
import com.cyleto.ui.live.category.CategoryViewModel
import databinding.DialogSubCategoryBinding
import model.Category
import model.SubCategory
import optionmodel.OptionItem
import options.OptionsAdapter

/**
 * Offers the sub-categories of the view model's state for a category that has them; a pick goes
 * to [onSubCategoryClick], which closes the dialog when it is done.
 */
class SubCategoryDialog(
    private val viewModel: CategoryViewModel,
    private val onSubCategoryClick: (SubCategory) -> Unit
) : DialogFragment() {

    /** Selects [category] in the view model and shows the dialog for it. */
    fun show(fragmentManager: FragmentManager, category: Category) {
        viewModel.handleEvent(CategoryEvent.CategorySelected(category))
        show(fragmentManager, TAG)
    }

    /** The same, under the name the other category screen calls. */
    fun showForCategory(fragmentManager: FragmentManager, category: Category) = show(fragmentManager, category)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogSubCategoryBinding.inflate(inflater, container, false)
        binding.subCategoryTitle.text = viewModel.selectedCategory?.name
        val subCategories = viewModel.state.value.subCategories
        val adapter = OptionsAdapter { picked -> onSubCategoryClick(subCategories.first { it.id.toString() == picked.id }) }
        adapter.items = subCategories.map { OptionItem(it.id.toString(), it.name) }
        binding.subCategoriesList.layoutManager = LinearLayoutManager(requireContext())
        binding.subCategoriesList.adapter = adapter
        return binding.root
    }

    companion object {
        const val TAG = "subCategories"
    }
}
