package com.cyleto.ui.vod.series.player

import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.onlinetv.publictv.R
import com.cyleto.ui.vod.series.detail.SeriesDetailsViewModel
import commands.SeriesAction
import events.PlaybackAction
import models.PlaylistItem
import playback.BaseSeriesPlayerFragment
import playback.SeriesPlayerFragmentArgs
import app.tv.AppUtils

class SeriesPlayerFragment :
    BaseSeriesPlayerFragment() {

    private val args: SeriesPlayerFragmentArgs by navArgs()

    // Shares SeriesDetailsViewModel with other screens via the activity
    private val detailsViewModel: SeriesDetailsViewModel by activityViewModels()

    // Define the TypeToken for the list of series items.
    // This is necessary to tell Gson how to deserialize the List<PlaylistItem> from JSON.
    private class SeriesListTypeToken : TypeToken<List<PlaylistItem>>()

    // Track if initial playback has been performed
    private var initialPlaybackPending = true

    // --- Abstract Method Implementations ---

    override fun loadSeriesList() {

        val list =
            Gson()
                .fromJson<List<PlaylistItem>>(args.episodesJson, SeriesListTypeToken().type)

        playerViewModel().dispatch(SeriesAction.LoadSeriesList(list))
    }

    override fun loadSeriesDetails() {

        playerViewModel().dispatch(SeriesAction.LoadSeriesDetails(args.seriesId))
    }

    override fun saveWatchProgress() {

        // With no player, duration falls back to 1 and position to 0.
        val durationMs = playerController().player?.duration ?: 1L
        val positionMs = playerController().player?.currentPosition ?: 0L

        // Positions of 2000 ms or less are never saved, and that includes the 0 fallback used when
        // there is no player.
        if (positionMs > 2000) {
            detailsViewModel.onAction(PlaybackAction.SaveProgress(positionMs, durationMs))
        }
    }

    override fun startPlayback() {

        // The episode's startPosition is applied only on the first call. Later calls leave the
        // player's position as it is.
        if (initialPlaybackPending) {

            val currentEpisodeIndex = detailsViewModel.episodeState.value.episodeIndex
            // The index comes from episodeState and the list from episodes, so both must describe
            // the same season.
            val currentEpisode = detailsViewModel.episodes.value[currentEpisodeIndex]
            playerController().player?.seekTo(currentEpisode.startPosition)

            initialPlaybackPending = false
        }

    }

    override fun setupViews() {

        setupControls(this, binding(), false)

        // Set the series title and show the series items group.
        binding().title.text = args.title
        binding().seriesItemsGroup.isVisible = true

        // Observe changes in the episode navigation state to update the label and the buttons.

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            detailsViewModel.episodeState.collect { state ->
                binding().seasonAndEpisode.text =
                    binding().root.context
                        .getString(R.string.season_and_episode, state.seasonIndex + 1, state.episodeIndex + 1)

                // Logic to show/hide and enable/disable prev/next buttons
                if (state.episodeIndex + 1 >= detailsViewModel.episodes.value.size) {

                    // The button is made unfocusable as well as disabled, so focus cannot land on
                    // the faded-out button.
                    binding().playNextEpisode.isEnabled = false
                    binding().playNextEpisode.isFocusable = false

                    AppUtils.fadeView(binding().playNextEpisode, 0f, 250L)

                    // The last episode of a season of more than one still has a previous one.
                    val hasPrevious = state.episodeIndex > 0
                    binding().playPreviousEpisode.isEnabled = hasPrevious
                    binding().playPreviousEpisode.isFocusable = hasPrevious
                    AppUtils.fadeView(binding().playPreviousEpisode, if (hasPrevious) 1f else 0f, 250L)

                } else if (state.episodeIndex - 1 >= 0) {

                    binding().playPreviousEpisode.isEnabled = true
                    binding().playPreviousEpisode.isFocusable = true

                    AppUtils.fadeView(binding().playPreviousEpisode, 1f, 250L)

                    binding().playNextEpisode.isEnabled = true
                    binding().playNextEpisode.isFocusable = true

                    AppUtils.fadeView(binding().playNextEpisode, 1f, 250L)

                } else {

                    binding().playPreviousEpisode.isEnabled = false
                    binding().playPreviousEpisode.isFocusable = false

                    AppUtils.fadeView(binding().playPreviousEpisode, 0f, 250L)

                    // The first episode, with more after it.
                    binding().playNextEpisode.isEnabled = true
                    binding().playNextEpisode.isFocusable = true
                    AppUtils.fadeView(binding().playNextEpisode, 1f, 250L)
                }
            }
        }
    }

    override fun setSeriesGroupVisible(isVisible: Boolean) {
        binding().seriesItemsGroup.isVisible = isVisible
    }

    override fun bindClickListeners() {
        // Bind the next and previous episode button click listeners

        binding().playNextEpisode.setOnClickListener {

            // Order matters here: the state is read only after PlayNext has been sent.
            detailsViewModel.onAction(PlaybackAction.PlayNext)
            playSelectedSeries(detailsViewModel.episodeState.value)
        }

        binding().playPreviousEpisode.setOnClickListener {
            // Order matters here: the state is read only after PlayPrevious has been sent.
            detailsViewModel.onAction(PlaybackAction.PlayPrevious)
            playSelectedSeries(detailsViewModel.episodeState.value)
        }
    }


}
