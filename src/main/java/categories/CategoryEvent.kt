package categories

import model.Category
import model.Channel
import model.SubCategory

/**
 * What the live category view model is told. The category screens send the loaded lists under
 * their own names (SetCategories and Categories, SetSubCategories and SubCategories); each is the
 * loaded event it stands for.
 */
sealed class CategoryEvent {
    open class CategoriesLoaded(@JvmField val categories: List<Category>) : CategoryEvent()
    class SetCategories(categories: List<Category>) : CategoriesLoaded(categories)
    class Categories(categories: List<Category>) : CategoriesLoaded(categories)

    open class SubCategoriesLoaded(@JvmField val subCategories: List<SubCategory>) : CategoryEvent()
    class SetSubCategories(subCategories: List<SubCategory>) : SubCategoriesLoaded(subCategories)
    class SubCategories(subCategories: List<SubCategory>) : SubCategoriesLoaded(subCategories)

    class ChannelsLoaded(@JvmField val channels: List<Channel>) : CategoryEvent()
    class CategorySelected(@JvmField val category: Category) : CategoryEvent()
}
