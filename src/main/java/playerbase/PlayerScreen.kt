package playerbase

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.base.BaseFragment
import back.BackCallback
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.MimeTypes
import databinding.FragmentPlayerBinding
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.launch

/** Holds the screen's player while its view exists. */
class PlayerHolder {
    @JvmField
    var player: ExoPlayer? = null
}

/**
 * A full-screen player (movies and series): it plays what its PlayerViewModel holds, with the
 * subtitle tracks. The screen sets itself up in onPlayerSetup, acts when playback is ready
 * (onPlayerReady) and saves its progress when it stops (onPlayerStop).
 */
abstract class PlayerScreen : BaseFragment<FragmentPlayerBinding, PlayerViewModel>() {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPlayerBinding =
        FragmentPlayerBinding::inflate
    val playerViewModel: PlayerViewModel by viewModels()
    val playerHolder = PlayerHolder()

    abstract fun onPlayerSetup()

    abstract fun onPlayerReady()

    abstract fun onPlayerStop()

    override fun setup() {
        playerHolder.player = ExoPlayer.Builder(requireContext()).build().apply {
            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    if (playbackState == Player.STATE_READY) onPlayerReady()
                }
            })
        }
        onPlayerSetup()
        viewLifecycleOwner.lifecycleScope.launch {
            playerViewModel.state.distinctUntilChangedBy { it.url }.collect { state -> state.url?.let { play(it, state) } }
        }
    }

    /** Shows the player in [binding]; back leaves the app when the screen came [fromDeepLink]. */
    fun setupPlayerView(fragment: Fragment, binding: FragmentPlayerBinding, fromDeepLink: Boolean) {
        binding.playerView.player = playerHolder.player
        fragment.requireActivity().onBackPressedDispatcher.addCallback(
            fragment.viewLifecycleOwner, BackCallback(fromDeepLink, fragment)
        )
    }

    private fun play(url: String, state: PlayerViewModel.State) {
        val player = playerHolder.player ?: return
        val subtitles = state.subtitles.map {
            MediaItem.SubtitleConfiguration.Builder(Uri.parse(it.url))
                .setMimeType(MimeTypes.TEXT_VTT).setLanguage(it.language).build()
        }
        player.setMediaItem(MediaItem.Builder().setUri(url).setSubtitleConfigurations(subtitles).build())
        player.prepare()
        player.playWhenReady = true
    }

    override fun onStop() {
        onPlayerStop()
        super.onStop()
    }

    override fun onDestroyView() {
        playerHolder.player?.release()
        playerHolder.player = null
        super.onDestroyView()
    }
}
