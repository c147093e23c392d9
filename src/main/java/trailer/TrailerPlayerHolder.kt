package trailer

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player

/** The preview (trailer) player: [onPlay] when it starts playing, [onEnd] when the preview ends. */
class TrailerPlayerHolder(context: Context, onPlay: () -> Unit, onEnd: () -> Unit) {
    val player: ExoPlayer = ExoPlayer.Builder(context).build().apply {
        addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) onPlay()
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_ENDED) onEnd()
            }
        })
    }
}
