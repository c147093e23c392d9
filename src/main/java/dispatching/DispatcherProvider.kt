package dispatching

import app.ui.state.StateHolder
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The dispatchers of the view models: StateHolder under the names the VOD and preference screens
 * use (io, background()).
 */
interface DispatcherProvider : StateHolder {
    val io: CoroutineDispatcher
        get() = state

    fun background(): CoroutineDispatcher = state
}
