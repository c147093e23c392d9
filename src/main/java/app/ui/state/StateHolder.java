package app.ui.state;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Read-only access to the dispatcher that background work runs on; nothing here changes it.
 */
public interface StateHolder {
    CoroutineDispatcher getState();

    /** The same dispatcher under the name some view models call. */
    default CoroutineDispatcher io() {
        return getState();
    }
}
