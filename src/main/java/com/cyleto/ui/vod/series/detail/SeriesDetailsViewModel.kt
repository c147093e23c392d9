/*
 * Drives the series details screen and its player through SeriesDetailsEvent and PlaybackAction
 * calls. SetSeason fetches the seasons from the server, and onLocalSeriesLoaded merges the saved
 * positions from localSeries into them, then sets loaded. episodes holds one season's episodes as
 * showSeason copies them, and selection indexes into seasons and episodes. Saving progress updates
 * the in-memory seasons first and then the repository on the IO dispatcher.
 */
package com.cyleto.ui.vod.series.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyleto.domain.model.vod.series.Series
import dagger.hilt.android.lifecycle.HiltViewModel
import dispatching.DispatcherProvider
import event.SeriesDetailsEvent
import events.PlaybackAction
import fc.AddToFavoriteCoroutine
import fc.DeleteFromFavoriteCoroutine
import fc.GetLocalSeriesCoroutine
import favorite.FavoriteState
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import model.Episode
import model.Season
import response.ChannelsResponse
import series.SeriesRepository
import seriesdomain.SeriesUseCase

/** A season and an episode of it, both as indexes (from 0). */
data class SeriesPosition(val seasonIndex: Int = 0, val episodeIndex: Int = 0) {
    /**
     * These aliases return indexes, not Season or Episode objects.
     */
    val season get() = seasonIndex
    val episode get() = episodeIndex
}

/**
 * The series details and its player (shared through the activity): the seasons and the episodes
 * of the season shown, the season and episode selected (the player's and continue watching's
 * position too), the favourite, and the series as watched here (localSeries, also series).
 */
@HiltViewModel
class SeriesDetailsViewModel @Inject constructor(
    val useCases: SeriesUseCase,
    val seriesRepository: SeriesRepository,
    private val dispatchers: DispatcherProvider
) : ViewModel() {
    /**
     * The series given by Init. Favourite changes and repository saves need its id and are skipped
     * while it is null.
     */
    private var shown: Series? = null
    val seasons = MutableStateFlow<List<Season>>(emptyList())
    val episodes = MutableStateFlow<List<Episode>>(emptyList())
    /**
     * Starts at season 0, episode 0, and Load resets it there.
     */
    val selection = MutableStateFlow(SeriesPosition())
    /**
     * Both aliases are the same flow, so updating one updates the other.
     */
    val episodeState get() = selection
    val cwPosition get() = selection
    val favorite = MutableStateFlow(FavoriteState())
    val uiState get() = favorite

    /** True once the seasons and what was watched are in: the screen shows them, then Restore. */
    val loaded = MutableStateFlow(false)
    /**
     * Null after Load until the watched series is set; onLocalSeriesLoaded reads its seasonList.
     */
    val localSeries = MutableStateFlow<Series?>(null)
    val series get() = localSeries

    /**
     * Handles one screen event. Cases that reach the server or the store launch on the IO
     * dispatcher and return at once.
     */
    fun handleEvent(event: SeriesDetailsEvent) {
        when (event) {
            SeriesDetailsEvent.Load -> {
                // Clears the per-series state before another series. shown and favorite are left
                // for Init to replace.
                seasons.value = emptyList()
                episodes.value = emptyList()
                selection.value = SeriesPosition()
                localSeries.value = null
                loaded.value = false
            }

            is SeriesDetailsEvent.Init -> {
                shown = event.series
                favorite.value = FavoriteState(event.series.favorite)
            }

            is SeriesDetailsEvent.SetSeason -> viewModelScope.launch(dispatchers.io) {
                // Success with null data gives an empty list. An Error only logs and keeps the
                // earlier seasons. episodes is not refreshed here; a later showSeason or
                // onLocalSeriesLoaded copies the new season in.
                when (val response = useCases.getSeries.repository.getSeasons(event.url)) {
                    is ChannelsResponse.Success -> seasons.value = response.data.orEmpty()
                    is ChannelsResponse.Error -> Logger.log("seasons: ${response.message}")
                }
            }

            // Only a change asks the server; its answer flips the state (fc coroutines).
            is SeriesDetailsEvent.SetFavorite -> if (event.favorite != favorite.value.isFavorite) {
                // Without an Init there is no id, and the request is dropped.
                val id = shown?.id ?: return
                viewModelScope.launch(dispatchers.io) {
                    if (event.favorite) AddToFavoriteCoroutine(id, this@SeriesDetailsViewModel)
                    else DeleteFromFavoriteCoroutine(id, this@SeriesDetailsViewModel)
                }
            }

            is SeriesDetailsEvent.SetEpisodeIndex -> selection.update { it.copy(episodeIndex = event.index) }
            is SeriesDetailsEvent.SetSeasonIndex -> {
                // The episode index is kept unchanged when the season changes.
                selection.update { it.copy(seasonIndex = event.index) }
                showSeason(event.index)
            }

            is SeriesDetailsEvent.LoadEpisodes -> viewModelScope.launch(dispatchers.io) { GetLocalSeriesCoroutine(event.seriesId) }
            is SeriesDetailsEvent.SelectSeason -> showSeason(event.index)
            is SeriesDetailsEvent.Restore -> loaded.value = false
        }
    }

    /** Takes where each episode was left (as watched here) into the seasons; the lists are then loaded. */
    fun onLocalSeriesLoaded() {
        // Seasons with nothing saved, or no watched series at all, keep their episodes unchanged.
        val watched = localSeries.value?.seasonList.orEmpty()
        seasons.update { list ->
            list.map { season ->
                val saved = watched.firstOrNull { it.number == season.number }?.episodes.orEmpty()
                // Matches by number, not index. For example, a saved episode 3 of season 2 at
                // 125000 sets startPosition 125000 on episode number 3 of season number 2,
                // wherever it sits.
                season.copy(episodes = season.episodes.map { e ->
                    saved.firstOrNull { it.number == e.number }?.let { e.copy(startPosition = it.startPosition) } ?: e
                })
            }
        }
        // Refreshes the shown list from the merged seasons before loaded turns true, so observers
        // of loaded already see the positions.
        showSeason(selection.value.seasonIndex)
        loaded.value = true
    }

    fun onAction(action: PlaybackAction) {
        // Read once, so each case works on the selection as it was when the action came.
        val position = selection.value
        when (action) {
            is PlaybackAction.SaveProgress -> {
                // An index outside seasons or its episodes ignores the save entirely.
                val season = seasons.value.getOrNull(position.seasonIndex) ?: return
                val episode = season.episodes.getOrNull(position.episodeIndex)?.copy(startPosition = action.position) ?: return
                // Swaps in the updated episode by number, inside the season that equals the one
                // read above.
                seasons.update { list ->
                    list.map { s -> if (s != season) s else s.copy(episodes = s.episodes.map { if (it.number == episode.number) episode else it }) }
                }
                // Keeps episodes in step with the updated season.
                showSeason(position.seasonIndex)
                // Without an Init, the progress stays in memory only.
                val series = shown ?: return
                // Stored under the season's number, not its index, with the episode carrying the
                // new startPosition.
                viewModelScope.launch(dispatchers.io) { seriesRepository.saveProgress(series, season.number, episode, action.position) }
            }

            // Moves only within the shown episodes. At the last one nothing changes, and the next
            // season is not opened.
            PlaybackAction.PlayNext -> if (position.episodeIndex + 1 < episodes.value.size) {
                selection.value = position.copy(episodeIndex = position.episodeIndex + 1)
            }

            // At the first episode nothing changes.
            PlaybackAction.PlayPrevious -> if (position.episodeIndex > 0) {
                selection.value = position.copy(episodeIndex = position.episodeIndex - 1)
            }
        }
    }

    /**
     * An index past the seasons gives an empty episode list.
     */
    private fun showSeason(index: Int) {
        episodes.value = seasons.value.getOrNull(index)?.episodes.orEmpty()
    }
}
