/*
 * Restores the continue-watching position on the series details screen. After a short wait it
 * scrolls the episode and season lists to the stored indices and gives focus to the episode list.
 * On the first run opened from continue watching, it also opens the player for that episode and
 * then clears firstSeek, so later runs only scroll.
 */
package fc

import com.cyleto.ui.vod.series.detail.SeriesDetailsFragment
import converter.EpisodeConverter
import androidx.navigation.fragment.findNavController
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import navigation.MainNavDirections

suspend fun SeriesDetailsFragment.ScrollToCwPositionCoroutine() {

    delay(200)
    println("scrolling")
    binding.episodesList.scrollToPosition(getSeriesViewModel().cwPosition.value.episodeIndex)
    binding.seasonsList.scrollToPosition(getSeriesViewModel().cwPosition.value.seasonIndex)
    binding.episodesList.requestFocus()

    if (getArgs().fromContinueWatching && firstSeek) {
        println("firing click on episode")
        val currentIndex = getSeriesViewModel().cwPosition.value.episodeIndex
        // This throws if the stored episode index is outside the loaded episodes.
        val episode = getSeriesViewModel().episodes.value[currentIndex]
        val action = MainNavDirections.SeriesPlayerFragmentAction(
            getArgs().series.name,
            episode.url,
            EpisodeConverter.toText(episode.info),
            getArgs().fromContinueWatching, EpisodeConverter.toPlaylist(getArgs().series.name, getSeriesViewModel().episodes.value), getArgs().series.id
        )
        findNavController().navigate(action)
        firstSeek = false
    }
}

/** The scroll as the coroutine block the details screen launches; the second parameter is unused. */
class ScrollToCwPositionCoroutine(private val fragment: SeriesDetailsFragment, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    /**
     * The coroutine scope is ignored; the call only runs the extension on the wrapped fragment.
     */
    override suspend fun invoke(scope: CoroutineScope) = fragment.ScrollToCwPositionCoroutine()
}
