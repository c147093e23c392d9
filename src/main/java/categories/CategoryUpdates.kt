/*
 * Each class is a suspending job that replaces one list in CategoryViewModel's mutableState and
 * copies the other fields as they were. Each job reads the current value and then writes a copy of
 * it, so jobs run one after another keep each other's lists.
 */
package categories

import com.cyleto.ui.live.category.CategoryViewModel
import kotlinx.coroutines.CoroutineScope
import model.Category
import model.Channel
import model.SubCategory

/*
 * The view model's jobs: each puts one loaded list into its state.
 */

class UpdateCategories(
    private val viewModel: CategoryViewModel,
    private val categories: List<Category>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Channels and subCategories are kept as they are; an empty list clears only the
        // categories.
        viewModel.mutableState.value = viewModel.mutableState.value.copy(categories = categories)
    }
}

class UpdateChannels(
    private val viewModel: CategoryViewModel,
    private val channels: List<Channel>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only channels changes; the categories and sub-categories already loaded stay.
        viewModel.mutableState.value = viewModel.mutableState.value.copy(channels = channels)
    }
}

class UpdateSubCategories(
    private val viewModel: CategoryViewModel,
    private val subCategories: List<SubCategory>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only subCategories changes, so the dialog's offer is replaced while the categories and
        // channels stay.
        viewModel.mutableState.value = viewModel.mutableState.value.copy(subCategories = subCategories)
    }
}
