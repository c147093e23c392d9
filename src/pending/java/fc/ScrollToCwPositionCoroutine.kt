package fc

import converter.EpisodeConverter
import e.a_2
import kotlinx.coroutines.delay
import navigation.MainNavDirections

suspend fun SeriesDetailsFragment.ScrollToCwPositionCoroutine() {

    delay(200)
    println("scrolling")
    binding.episodesList.e0(getSeriesViewModel().cwPosition.value.episodeIndex)
    binding.seasonsList.e0(getSeriesViewModel().cwPosition.value.seasonIndex)
    binding.episodesList.requestFocus()

    // Opens the player automatically only once when coming from continue watching. Clearing
    // firstSeek stops later calls from navigating again.
    if (getArgs().fromContinueWatching && firstSeek) {
        println("firing click on episode")
        val currentIndex = getSeriesViewModel().cwPosition.value.episodeIndex
        val episode = getSeriesViewModel().episodes.value[currentIndex]
        val action = MainNavDirections.SeriesPlayerFragmentAction(
            getArgs().series.name,
            episode.url,
            EpisodeConverter.toText(episode.info),
            getArgs().fromContinueWatching
        )
        a_2.h(this).l(action)
        firstSeek = false
    }
}
