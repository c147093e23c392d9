package playerbase

import androidx.lifecycle.ViewModel
import commands.SeriesAction
import models.PlaylistItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import playerevents.PlayerEvent
import subtitles.Subtitle

/**
 * What a player screen plays: the address and its subtitle tracks; for a series, also its
 * episodes (the playlist) and the series they belong to.
 */
class PlayerViewModel : ViewModel() {
    data class State(
        val url: String? = null,
        val subtitles: List<Subtitle> = emptyList(),
        val playlist: List<PlaylistItem> = emptyList(),
        val seriesId: String = ""
    )

    private val mutableState = MutableStateFlow(State())
    val state = mutableState.asStateFlow()

    fun onEvent(event: PlayerEvent) {
        when (event) {
            is PlayerEvent.SetSubtitles -> mutableState.update { it.copy(subtitles = event.subtitles.orEmpty()) }
            is PlayerEvent.PlayUrl -> mutableState.update { it.copy(url = event.url) }
        }
    }

    fun dispatch(action: SeriesAction) {
        when (action) {
            is SeriesAction.LoadSeriesList -> mutableState.update { it.copy(playlist = action.list) }
            is SeriesAction.LoadSeriesDetails -> mutableState.update { it.copy(seriesId = action.seriesId) }
        }
    }

    /** Plays episode [index] of the playlist. */
    fun playEpisode(index: Int) {
        state.value.playlist.getOrNull(index)?.let { onEvent(PlayerEvent.PlayUrl(it.url)) }
    }
}
