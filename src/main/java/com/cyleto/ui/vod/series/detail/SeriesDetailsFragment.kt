/*
 * Shows one series' details: its title, description, cover, season list, episode list and a
 * favorite toggle. onCreate builds both adapters and sends the series, season and favorite flag
 * from the navigation args to the activity-scoped view model. setup then binds the views and
 * starts one collector per view-model flow while the view is started. When loaded turns true, the
 * selection indexes are worked out, both lists are submitted, a continue-watching scroll is
 * launched and Restore is sent. Header actions arrive through onActionEvent because the fragment
 * registers itself as the action listener.
 */
package com.cyleto.ui.vod.series.detail

import adapter.EpisodesAdapter
import adapter.SeasonsAdapter
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import back.BackCallback
import app.ui.base.BaseFragment
import fc.ScrollToCwPositionCoroutine
import base.SeriesDetailsArgs
import com.bumptech.glide.RequestManager
import converter.EpisodeConverter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import com.onlinetv.publictv.R
import com.cyleto.data.remote.network.event.header.ActionHeaderEvent
import com.cyleto.ui.viewmodels.main.MainViewModel
import databinding.FragmentSeriesDetailsBinding
import drawable.GradientProvider
import event.SeriesDetailsEvent
import favorite.FavoriteMessage
import focus.setOnFocusActions
import format.TimeFormatter
import guard.LifecycleGuard
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import action.ActionEventListener
import logging.Logger
import event.Event as MainEvent
import model.Episode
import navigation.MainNavDirections

@AndroidEntryPoint(BaseFragment::class)
class SeriesDetailsFragment :
    Hilt_SeriesDetailsFragment<FragmentSeriesDetailsBinding, SeriesDetailsViewModel>(),
    ActionEventListener {

    val lifecycleGuard = LifecycleGuard()
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSeriesDetailsBinding =
        FragmentSeriesDetailsBinding::inflate
    /**
     * Scoped to the activity, so other fragments in the same activity share this instance and it
     * outlives this fragment's view.
     */
    private val seriesViewModel: SeriesDetailsViewModel by activityViewModels()
    private val mainViewModel: MainViewModel by activityViewModels()
    private val args: SeriesDetailsArgs by navArgs()
    /**
     * calculateIndexes reads this together with args.shouldSeek to decide whether to jump to the
     * latest season and episode.
     */
    var firstSeek = true
    /**
     * Holds the running scroll coroutine, so a later loaded emission can cancel it before starting
     * a new one.
     */
    var loadJob: Job? = null
    @Inject
    lateinit var glide: RequestManager
    lateinit var seasonsAdapter: SeasonsAdapter
    lateinit var episodesAdapter: EpisodesAdapter


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Episode numbers start at 1 and indexes at 0, so clicking episode 3 stores index 2.
        episodesAdapter = EpisodesAdapter { it: Episode ->
            seriesViewModel.handleEvent(
                SeriesDetailsEvent.SetEpisodeIndex(it.number - 1)
            )
            // Opens the player with the whole current episode list, converted to a playlist,
            // alongside the clicked episode's URL and formatted duration.
            findNavController().navigate(
                MainNavDirections.actionGlobalSeriesPlayerFragment(
                    args.series.name,
                    it.url,
                    TimeFormatter.format(it.duration),
                    args.shouldSeek, EpisodeConverter.toPlaylist(args.series.name, seriesViewModel.episodes.value), args.series.id
                )
            )
        }
        Logger.log("season url: ${args.series.season}")


        // Each onCreate sends Load, then Init with the series, then its season and favorite flag,
        // all taken from the args.
        seriesViewModel.handleEvent(SeriesDetailsEvent.Load)
        seriesViewModel.handleEvent(
            SeriesDetailsEvent.Init(args.series)
        )

        seriesViewModel.handleEvent(
            SeriesDetailsEvent.SetSeason(
                args.series.season
            )
        )
        seriesViewModel.handleEvent(
            SeriesDetailsEvent.SetFavorite(
                args.series.favorite
            )
        )

        // The callback receives the chosen season index.
        seasonsAdapter = SeasonsAdapter(seriesViewModel) {

            // The episode index goes back to 0 before the season changes, so the selection starts
            // at the first episode of the new season. Then the list is resubmitted from whatever
            // episodes.value holds at that moment.
            seriesViewModel.handleEvent(SeriesDetailsEvent.SetEpisodeIndex(0))
            seriesViewModel.handleEvent(SeriesDetailsEvent.SetSeasonIndex(it))
            episodesAdapter.submitList(
                seriesViewModel.episodes.value
            )
        }
        // Makes header action events reach onActionEvent below.
        actionEventListener = this


    }

    override fun onActionEvent(event: ActionHeaderEvent) {
        // Only ExitApp and RefreshLogin do anything. ChangeTime, ContentReload, ContentStop and
        // all other events are ignored.
        when (event) {
            is ActionHeaderEvent.ChangeTime,
            ActionHeaderEvent.ContentReload,
            ActionHeaderEvent.ContentStop -> {
            }



            ActionHeaderEvent.ExitApp -> {
                requireActivity().finish()
            }

            ActionHeaderEvent.RefreshLogin -> {
                mainViewModel.handleEvent(MainEvent.RefreshLogin)
            }

            else -> {
            }
        }
    }

    override fun setup() {
        binding.apply {
            // Bound to the view's lifecycle owner, so the back callback is removed when the
            // view is destroyed.
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                BackCallback(args.handleBack, this@SeriesDetailsFragment)
            )
            seriesTitle.text = args.series.name
            seriesDescription.text = args.series.description
            // This compares against the text "null", not a null reference.
            if (args.series.description == "null")
                seriesDescription.visibility = View.GONE
            glide.load(args.series.cover)
                .into(seriesCover)
            seasonsList.adapter = seasonsAdapter
            episodesList.adapter = episodesAdapter



            // The button stays shrunk. It extends while it has focus and shrinks again when focus
            // leaves.
            addToFavoriteButton.shrink()

            setOnFocusActions(
                addToFavoriteButton,
                { addToFavoriteButton.extend() },
                { addToFavoriteButton.shrink() })
            addToFavoriteButton.setOnClickListener {
                // This only sends the inverse of the current flag. The icon and label are updated
                // by the favorite collector below.
                seriesViewModel.handleEvent(
                    SeriesDetailsEvent.SetFavorite(
                        !seriesViewModel.favorite.value.isFavorite
                    )
                )
            }

            // The root background must be a ColorDrawable, or this cast throws.
            val startColor =
                (binding.root.background as ColorDrawable).color
            // The gradient runs from the root's color to fully transparent and lies over the
            // cover.
            val colors =
                intArrayOf(startColor, 0x00000000)

            val shape = GradientProvider.gradient
            shape.colors = colors
            seriesCoverLayer.background = shape

        }
        // The collectors run only while the view is at least started. They are cancelled when the
        // view's lifecycle ends.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            launch {
                seriesViewModel.seasons.collect {
                    // Any non-empty seasons emission requests the episodes for the series id. An
                    // empty list requests nothing.
                    if (it.isNotEmpty())
                        seriesViewModel.handleEvent(
                            SeriesDetailsEvent.LoadEpisodes(
                                args.series.id
                            )
                        )

                }
            }
            launch {
                seriesViewModel.episodes.collect {
                    // Each new episode list applies the stored episode index to the list's
                    // selection again.
                    binding.episodesList.setSelectedPosition(
                        seriesViewModel.selection.value.episode
                    )
                }
            }
            launch {
                seriesViewModel.selection.collect {
                    // Every selection change turns into a SelectSeason for the selected season.
                    seriesViewModel.handleEvent(SeriesDetailsEvent.SelectSeason(it.season))

                }
            }
            launch {
                seriesViewModel.favorite.collect {
                    if (it.isFavorite) {
                        binding.addToFavoriteButton.setIconResource(
                            R.drawable.ic_favorite_filled
                        )
                        binding.addToFavoriteButton.text =
                            requireContext().getText(R.string.remove_from_favorite)
                    } else {
                        binding.addToFavoriteButton.setIconResource(
                            R.drawable.ic_favorite_unfilled
                        )
                        binding.addToFavoriteButton.text =
                            requireContext().getText(R.string.add_to_favorite)
                    }
                    // A toast appears only for a Text message. Other message kinds change only the
                    // icon and label.
                    when (val message = it.message) {
                        is FavoriteMessage.Text ->
                            Toast.makeText(
                                requireContext(),
                                message.text,
                                Toast.LENGTH_SHORT
                            ).show()



                        else -> {
                        }
                    }

                }
            }
            launch {
                seriesViewModel.loaded.collect { loaded ->
                    if (!loaded)
                        return@collect
                    // Indexes are set before the lists are submitted, so the submitted lists and
                    // the scroll use the chosen season and episode.
                    calculateIndexes()
                    println("submitting Lists")
                    // The seasons adapter receives only the season numbers, not the season
                    // objects.
                    seasonsAdapter.submitList(
                        seriesViewModel.seasons.value.map { it.number }
                    )
                    episodesAdapter.submitList(seriesViewModel.episodes.value)
                    // The previous scroll is cancelled first, so only one scroll coroutine runs at
                    // a time.
                    loadJob?.cancel()

                    loadJob = viewLifecycleOwner.lifecycleScope.launch(
                        block = ScrollToCwPositionCoroutine(this@SeriesDetailsFragment, null)
                    )

                    // This is sent after the lists are submitted and the scroll has started.
                    seriesViewModel.handleEvent(SeriesDetailsEvent.Restore())

                }
            }
        }


    }

    /**
     * Runs only while firstSeek and args.shouldSeek are both true; otherwise nothing is sent. It
     * picks the highest-numbered season and that season's highest-numbered episode. The season
     * and episode numbers are made 0-based indexes: season 4 with episodes 1..10 gives
     * seasonIndex 3, episodeIndex 9. With no series, seasons or episodes,
     * both stay at DEFAULT_INDEX (0).
     */
    private fun calculateIndexes(
        season: Int = DEFAULT_INDEX,
        episode: Int = DEFAULT_INDEX
    ) {
        println("calculating indexes")


        var seasonIndex = season
        var episodeIndex = episode
        if ((firstSeek && args.shouldSeek)
        ) {
            println("should seek && first time")
            // A missing series or season list leaves both indexes at the values passed in.
            val seasons = seriesViewModel.series.value?.seasonList

            val currentSeason = seasons?.maxByOrNull { it.number }

            val currentEpisode = currentSeason?.episodes?.maxByOrNull { it.number }

            // If the season has no episodes, episodeIndex keeps its passed-in value while
            // seasonIndex still moves to the latest season.
            seasonIndex = currentSeason?.number?.minus(1) ?: seasonIndex
            episodeIndex = currentEpisode?.run { number - 1 } ?: episodeIndex
            // The same season index is stored and then selected, after the episode index is set.
            seriesViewModel.handleEvent(SeriesDetailsEvent.SetSeasonIndex(seasonIndex))
            seriesViewModel.handleEvent(SeriesDetailsEvent.SetEpisodeIndex(episodeIndex))
            seriesViewModel.handleEvent(SeriesDetailsEvent.SelectSeason(seasonIndex))
        }
    }


    /** The arguments and the view model, for the continue-watching scroll (fc). */
    @JvmName("cwArgs")
    fun getArgs() = args

    @JvmName("cwSeriesViewModel")
    fun getSeriesViewModel() = seriesViewModel

    companion object {

        /**
         * Index 0 means the first season or episode, used whenever no seek applies.
         */
        const val DEFAULT_INDEX = 0
    }


}
