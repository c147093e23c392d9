package listmode

/** The channels screen's mode, under the name the menu sets. */
typealias ChannelListMode = screen.ScreenMode
