package zinaplayer

import mediainfo.Info

/** What a player reports: idle (also after a failure), buffering, ready with its stream, ended, failed. */
sealed class PlayerState {
    object Idle : PlayerState()
    object Buffering : PlayerState()
    class Ready(@JvmField val info: Info) : PlayerState()
    object End : PlayerState()

    /** A failure and the app's code for it (E10 for HTTP 400, E14 for 404, ...). */
    class Error(@JvmField val error: Throwable?, @JvmField val code: String) : PlayerState()

    companion object {
        /** End, under the name the HLS player sends. */
        val Ended: PlayerState
            get() = End
    }
}
