package vodprefs

import com.cyleto.zina.tv.preferences.screens.vod.VodPreferencesViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Reads the VOD settings again from the store into the screen. */
class ReloadPreferences(
    private val viewModel: VodPreferencesViewModel,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.reload()
    }
}
