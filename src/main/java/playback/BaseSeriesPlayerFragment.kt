package playback

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavArgs
import com.cyleto.ui.vod.series.detail.SeriesDetailsViewModel
import com.cyleto.ui.vod.series.detail.SeriesPosition
import com.google.android.exoplayer2.ui.PlayerControlView
import databinding.FragmentPlayerBinding
import playerbase.PlayerScreen

/** The series player's arguments, under the keys SeriesPlayerFragmentAction writes. */
class SeriesPlayerFragmentArgs(val title: String, val episodesJson: String, val seriesId: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = SeriesPlayerFragmentArgs(
            bundle.getString("title")!!, bundle.getString("episodesJson")!!, bundle.getString("seriesId")!!
        )
    }
}

/**
 * The series player: setupViews and bindClickListeners set the screen up, loadSeriesList and
 * loadSeriesDetails hand the season's episodes to the player view model, which plays the episode
 * the details selected (playSelectedSeries); startPlayback runs when playback is ready and
 * saveWatchProgress when the screen stops. The series' episodes and the group of its controls
 * show with the player's controls.
 */
abstract class BaseSeriesPlayerFragment : PlayerScreen() {
    abstract fun loadSeriesList()

    abstract fun loadSeriesDetails()

    abstract fun saveWatchProgress()

    abstract fun startPlayback()

    abstract fun setupViews()

    abstract fun setSeriesGroupVisible(isVisible: Boolean)

    abstract fun bindClickListeners()

    private val seriesDetails: SeriesDetailsViewModel by activityViewModels()

    fun playerViewModel() = playerViewModel

    fun playerController() = playerHolder

    fun binding() = binding

    fun setupControls(fragment: Fragment, binding: FragmentPlayerBinding, fromDeepLink: Boolean) =
        setupPlayerView(fragment, binding, fromDeepLink)

    /** Plays the episode at [state] of the season the player has. */
    fun playSelectedSeries(state: SeriesPosition) = playerViewModel.playEpisode(state.episodeIndex)

    override fun onPlayerSetup() {
        setupViews()
        bindClickListeners()
        loadSeriesList()
        loadSeriesDetails()
        binding.playerView.setControllerVisibilityListener(PlayerControlView.VisibilityListener {
            setSeriesGroupVisible(it == View.VISIBLE)
        })
        playSelectedSeries(seriesDetails.episodeState.value)
    }

    override fun onPlayerReady() = startPlayback()

    override fun onPlayerStop() = saveWatchProgress()
}
