package com.cyleto.data.remote.network.event.header

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Header actions as events. An action reaches the collectors present when it arrives; none is
 * kept for later ones.
 */
object HeaderEventService {
    /** Header name; its value is an action name, and ChangeTime carries "=seconds". */
    const val HEADER = "X-Action"

    private val events = MutableSharedFlow<ActionHeaderEvent>(extraBufferCapacity = 16)
    val actionEvent: Flow<ActionHeaderEvent> = events

    fun onHeader(value: String) {
        val event = when (value.substringBefore('=')) {
            "ChangeTime" -> ActionHeaderEvent.ChangeTime(value.substringAfter('='))
            "ContentReload" -> ActionHeaderEvent.ContentReload
            "ContentStop" -> ActionHeaderEvent.ContentStop
            "ExitApp" -> ActionHeaderEvent.ExitApp
            "RefreshLogin" -> ActionHeaderEvent.RefreshLogin
            else -> return
        }
        events.tryEmit(event)
    }
}
