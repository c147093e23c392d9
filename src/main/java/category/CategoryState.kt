package category

import model.Category
import model.Channel

/** State of the second live category view model (com.cyleto.ui.live.viewmodels.CategoryViewModel). */
data class CategoryState(
    val categories: List<Category> = emptyList(),
    val channels: List<Channel> = emptyList(),
    val isLoading: Boolean = false
)
