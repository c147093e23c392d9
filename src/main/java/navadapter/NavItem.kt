package navadapter

import app.menu.MenuEntry

/** A rail item: its entry, the destination it opens and whether it is the current one. */
data class NavItem(val entry: MenuEntry, val destinationId: Int, val isSelected: Boolean = false)
