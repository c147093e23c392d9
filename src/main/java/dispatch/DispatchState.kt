package dispatch

/**
 * True while a screen hands a key back to the activity; the activity then handles the key itself
 * instead of giving it to the screen again.
 */
object DispatchState {
    @Volatile
    var isDispatching: Boolean = false

    /** The same flag under the names the live screens set. */
    var allDispatched: Boolean
        get() = isDispatching
        set(value) {
            isDispatching = value
        }

    var isForwarding: Boolean
        get() = isDispatching
        set(value) {
            isDispatching = value
        }
}
