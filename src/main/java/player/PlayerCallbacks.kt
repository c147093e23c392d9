package player

/** What PlayerListener reports: the player is ready, or it stopped (idle, ended or failed). */
class PlayerCallbacks(@JvmField val onReady: () -> Unit, @JvmField val onStopped: () -> Unit)
