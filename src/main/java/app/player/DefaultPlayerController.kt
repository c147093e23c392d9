package app.player

/** The channels screen's player: the HLS player. */
typealias DefaultPlayerController = HlsPlayerAdapter
