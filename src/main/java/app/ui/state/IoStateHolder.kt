package app.ui.state

import dispatching.DispatcherProvider
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Background work of the view models runs on the IO dispatcher.
 */
@Singleton
class IoStateHolder @Inject constructor() : DispatcherProvider {
    override fun getState(): CoroutineDispatcher = Dispatchers.IO
}
