package categories

import model.Category
import model.Channel
import model.SubCategory

/** The live categories, their channels and the sub-categories the dialog offers. */
data class CategoryState(
    val categories: List<Category> = emptyList(),
    val channels: List<Channel> = emptyList(),
    val subCategories: List<SubCategory> = emptyList()
)
