package categories

import com.cyleto.ui.live.category.CategoryViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import model.Category
import model.Channel
import model.SubCategory

/*
 * The view model's jobs: each puts one loaded list into its state. The continuation argument is
 * the shape the Java view model builds them with; it is not used.
 */

class UpdateCategories(
    private val viewModel: CategoryViewModel,
    private val categories: List<Category>,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.mutableState.value = viewModel.mutableState.value.copy(categories = categories)
    }
}

class UpdateChannels(
    private val viewModel: CategoryViewModel,
    private val channels: List<Channel>,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.mutableState.value = viewModel.mutableState.value.copy(channels = channels)
    }
}

class UpdateSubCategories(
    private val viewModel: CategoryViewModel,
    private val subCategories: List<SubCategory>,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.mutableState.value = viewModel.mutableState.value.copy(subCategories = subCategories)
    }
}
