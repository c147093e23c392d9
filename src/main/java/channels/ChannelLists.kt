package channels

import filter.KeyboardFilter

/**
 * Filter lists from the login answer, collected for the whole session.
 */
object ChannelLists {
    val channels: MutableList<KeyboardFilter> = mutableListOf()
    val favorites: MutableList<KeyboardFilter> = mutableListOf()
}
