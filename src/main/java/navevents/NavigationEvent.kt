package navevents

import app.menu.MenuEntry

/** What the navigation rail's view model is told. */
sealed class NavigationEvent {
    data class SelectItem(val entry: MenuEntry) : NavigationEvent()
    data class FocusChanged(val isFocused: Boolean) : NavigationEvent()
    /** The NavController moved to another destination. */
    data class DestinationChanged(val destinationId: Int) : NavigationEvent()
}
