package zinaplayer

import com.google.android.exoplayer2.Player

/**
 * A player the screens show: the ExoPlayer it holds ([player], null until one is created) and the
 * detaching of its video output before the player moves to another view.
 */
abstract class ZinaPlayer<T : Player> {
    @JvmField
    var player: T? = null

    /** Detaches the video output, so that the view the player goes to next draws it. */
    fun resetOutput() {
        player?.clearVideoSurface()
    }
}
