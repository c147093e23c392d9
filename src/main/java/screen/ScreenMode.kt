package screen

/**
 * What the channels screen shows. The back key decides by the order (BackPressCallback), so the
 * order is fixed: the side menu, a second list (favourites, types, search), the number entry, the
 * channel list, time shift with the player's controls, the player alone.
 */
enum class ScreenMode {
    MENU,
    LIST,
    NUMBER_ENTRY,
    OPEN_LIST,
    TIME_SHIFT,
    FULL_SCREEN
}
