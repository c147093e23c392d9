package category

import model.Category
import model.Channel

/** State of the second live category view model (com.cyleto.ui.live.viewmodels.CategoryViewModel). */
data class CategoryState(
    val categories: List<Category> = emptyList(),
    val channels: List<Channel> = emptyList(),
    val isLoading: Boolean = false
) {
    /** The default-argument form the Java view model calls; a null list is an empty one. */
    constructor(categories: List<Category>?, channels: List<Channel>?, isLoading: Boolean, mask: Int, marker: Any?) :
        this(categories.orEmpty(), channels.orEmpty(), isLoading)
}
