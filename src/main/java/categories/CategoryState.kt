package categories

import model.Category
import model.Channel
import model.SubCategory

/** The live categories, their channels and the sub-categories the dialog offers. */
data class CategoryState(
    val categories: List<Category> = emptyList(),
    val channels: List<Channel> = emptyList(),
    val subCategories: List<SubCategory> = emptyList()
) {
    /** The default-argument form the Java view model calls; a null list is an empty one. */
    constructor(categories: List<Category>?, channels: List<Channel>?, mask: Int, marker: Any?) :
        this(categories.orEmpty(), channels.orEmpty())
}
