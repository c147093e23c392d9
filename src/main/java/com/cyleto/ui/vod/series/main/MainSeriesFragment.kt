/*
 * Drives the main series screen. Item taps, long presses, the more button and the category button
 * each either navigate or start playback. Both view models are activity-scoped, and the more,
 * category and load paths read the series section from the shared main state. collectCwList
 * streams the repository's Cw list and swaps between showing the items and the empty view.
 * loadContent pushes the section's categories into this view model and then asks the main view
 * model to refresh.
 */
package com.cyleto.ui.vod.series.main

import action.CategoryAction as MainSeriesAction
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.RequestManager as i
import com.cyleto.domain.model.vod.VodItem
import com.cyleto.domain.model.vod.VodType
import com.cyleto.domain.model.vod.series.Series
import com.cyleto.ui.viewmodels.main.MainViewModel
import databinding.FragmentSeriesBinding
import event.Event as MainEvent
import navigation.MainNavDirections
import datastore.DataStore
import uistate.ChannelsUiState
import vodlist.BaseListFragment

class MainSeriesFragment : BaseListFragment<FragmentSeriesBinding, MainSeriesViewModel>() {

    /**
     * Because it is activity-scoped, this instance is shared with any other fragment in the same
     * activity that asks for MainSeriesViewModel.
     */
    override val viewModel by activityViewModels<MainSeriesViewModel>()
    override val mainViewModel by activityViewModels<MainViewModel>()
    /**
     * This must be assigned before its first use; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var glide: i
    override lateinit var dataStore: DataStore

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSeriesBinding
        get() = FragmentSeriesBinding::inflate

    override val itemClickHandler: (vod: VodItem) -> Unit = { vod ->
        when (val type = vod.type) {
            is VodType.All -> {
                // A VodType.All tile opens the all-series list for the category link it carries.
                val categoryLink = type.categoryLink
                val action =
                    MainNavDirections.allSeriesFragmentAction(categoryLink)
                findNavController().navigate(action)
            }

            is VodType.Series -> {
                // Plain series leave the remaining seriesAction parameters at their defaults.
                val action = MainNavDirections.seriesAction(
                    Series(
                        type.id,
                        vod.id,
                        vod.isFavorite,
                        vod.imageUrl,
                        vod.title,
                        vod.description,
                        vod.genre,
                        vod.releaseYear,
                        vod.rating,
                        vod.plot
                    )
                )
                findNavController().navigate(action)
            }

            is VodType.CwSeries -> {
                // This branch builds the same Series as the branch above and differs only by
                // setting isContinueWatching to true.
                val action = MainNavDirections.seriesAction(
                    Series(
                        type.id,
                        vod.id,
                        vod.isFavorite,
                        vod.imageUrl,
                        vod.title,
                        vod.description,
                        vod.genre,
                        vod.releaseYear,
                        vod.rating,
                        vod.plot
                    ),
                    isContinueWatching = true
                )
                findNavController().navigate(action)
            }

            else -> Unit
        }
    }

    /**
     * Records the selected item and its index first. It then cancels collectJob and stops current
     * playback, so the previous collector and player are halted before the new item starts.
     */
    override val itemLongClickHandler: (vod: VodItem, index: Int) -> Unit = { vod, index ->
        viewModel.onAction(MainSeriesAction.SelectItem(item = vod))
        viewModel.onAction(MainSeriesAction.SetSelectedIndex(index = index))
        collectJob?.cancel()
        playerHost().playbackController.get().stopPlayback()
        startPlayback(vod)
    }

    /**
     * When the series section or its searchUrl is null, the tap does nothing.
     */
    override val moreClickHandler: () -> Unit = {
        val url = mainViewModel.uiState.value.content.series?.searchUrl
        if (url != null) {
            findNavController().navigate(MainNavDirections.searchFragmentAction(url))
        }
    }

    /**
     * Only the first category is opened, and a missing section or an empty category list makes the
     * tap a no-op.
     */
    override val categoryClickHandler: () -> Unit = {
        val category = mainViewModel.uiState.value.content.series?.categories?.firstOrNull()
        if (category != null) {
            val action = MainNavDirections.allSeriesFragmentAction(category.link)

            findNavController().navigate(action)
        }
    }

    override suspend fun collectCwList() {
        // This suspends while collecting, and each emission replaces what is shown: a non-empty
        // list shows the items, an empty list shows the empty view.
        viewModel.useCase.cwRepository.source.observeCwList().collect { items ->
            if (items.isNotEmpty()) showItems(items)
            else showEmpty()
        }
    }

    override fun loadContent() {
        val section = mainViewModel.uiState.value.content.series
        // A missing series section gives an empty list, which is still sent as SetItems.
        val items = section?.categories ?: emptyList()
        // Skip reloading while a load is running, unless a refresh is forced
        if (viewModel.state.value.status is ChannelsUiState.Loading && !mainViewModel.uiState.value.forceRefresh) return
        // When the status is Loading and forceRefresh is true, the guard lets the call through, so
        // the items are set again and another Refresh is sent. The items are always pushed before
        // the Refresh event.
        viewModel.onAction(MainSeriesAction.SetItems(items))
        mainViewModel.handleEvent(MainEvent.Refresh())
    }
}
