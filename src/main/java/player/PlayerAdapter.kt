package player

import com.google.android.exoplayer2.Player
import zinaplayer.ZinaPlayer

/**
 * A player that plays stream addresses. stop() lets the subclass release its player; the next
 * play creates a new one, so a stopped screen can play again.
 */
abstract class PlayerAdapter<T : Player> : ZinaPlayer<T>() {
    /** How often the address now playing was played again in a row (0 on its first play). */
    var replayCount = 0
        private set
    private var url = ""
    private var auth = 0
    private var stopped = false

    abstract fun createPlayer()

    abstract fun getPosition(): Long

    abstract fun playWithSubtitle(playUrl: String, subtitle: String)

    abstract fun pause()

    abstract fun seekTo(position: Long)

    /** Remembers what plays; [replay] of the same address counts one more replay. */
    open fun play(url: String, auth: Int, delay: Long, replay: Boolean) {
        if (stopped) {
            stopped = false
            createPlayer()
        }
        replayCount = if (replay && url == this.url) replayCount + 1 else 0
        this.url = url
        this.auth = auth
    }

    /** Fell behind a live stream's window: goes back to its live edge and loads it again. */
    fun handleBehindLiveWindow() {
        player?.seekToDefaultPosition()
        player?.prepare()
    }

    /** Plays the last address again. */
    fun reload() = play(url, auth, 0, true)

    open fun stop() {
        stopped = true
    }
}
