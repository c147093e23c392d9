package playerbase

/**
 * The movie player: bindMovie sets the screen up, loadSubtitles and dispatchVideoUrl hand the
 * movie to the player, restorePosition runs when playback is ready and saveProgress when the
 * screen stops.
 */
abstract class BasePlayerFragment : PlayerScreen() {
    abstract fun loadSubtitles()

    abstract fun dispatchVideoUrl()

    abstract fun saveProgress()

    abstract fun restorePosition()

    abstract fun bindMovie()

    override fun onPlayerSetup() {
        bindMovie()
        loadSubtitles()
        dispatchVideoUrl()
    }

    override fun onPlayerReady() = restorePosition()

    override fun onPlayerStop() = saveProgress()
}
