package com.cyleto.data.remote.network.event.header

/**
 * What the server asks of the app through the action header.
 */
sealed class ActionHeaderEvent {
    /** Moves the server clock offset by [time] seconds. */
    data class ChangeTime(val time: String) : ActionHeaderEvent()
    object ContentReload : ActionHeaderEvent()
    object ContentStop : ActionHeaderEvent()
    object ExitApp : ActionHeaderEvent()
    object RefreshLogin : ActionHeaderEvent()
}
