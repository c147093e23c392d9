package action

import com.cyleto.data.remote.network.event.header.ActionHeaderEvent

/** A screen that acts on the server's header actions while it is resumed. */
interface ActionEventListener {
    fun onActionEvent(event: ActionHeaderEvent)
}
