/*
 * Movies tab screen that wires click, view-all and continue-watching callbacks into the shared
 * base fragment. Both view models are activity-scoped, so package data from MainViewModel and page
 * state from MainMoviesViewModel outlive this fragment. loadMovies passes the packages from
 * MainViewModel to MainMoviesViewModel, which fetches the categories. collectCwList shows or hides
 * the continue-watching row from a repository flow.
 */
package com.cyleto.ui.vod.movies.main

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import bottomsheet.BottomSheet
import com.bumptech.glide.RequestManager as i
import com.cyleto.domain.model.vod.VodItem
import com.cyleto.domain.model.vod.VodType
import com.cyleto.ui.viewmodels.main.MainViewModel
import databinding.FragmentMoviesBinding
import dagger.hilt.android.AndroidEntryPoint
import datastore.DataStore
import action.CategoryAction as Event
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import event.Event as PopulateEvent
import navigation.CwNavigation
import navigation.ViewAllNavigation
import uistate.ChannelsUiState as PageState

/**
 * Hilt generates Hilt_MainMoviesFragment on top of BaseFragment, and this class extends it, so the
 * injected fields below are set before use.
 */
@AndroidEntryPoint(BaseFragment::class)
class MainMoviesFragment : Hilt_MainMoviesFragment<FragmentMoviesBinding, MainMoviesViewModel>() {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentMoviesBinding
        get() = FragmentMoviesBinding::inflate
    override val mainMoviesViewModel: MainMoviesViewModel by activityViewModels()

    override val mainViewModel: MainViewModel by activityViewModels()
    override val dataStoreProvider: DataStore
        get() = dataStore
    override val glideProvider: i
        get() = glide

    @Inject
    lateinit var glide: i
    @Inject
    lateinit var dataStore: DataStore
    /**
     * Opens only the first package's link. If the movies content is missing or has no packages,
     * nothing happens.
     */
    override val viewAllClickListener: () -> Unit = {
        val packageLink = mainViewModel.uiState.value.content.movies?.packages?.firstOrNull()?.link
        if (packageLink != null) {
            findNavController().navigate(ViewAllNavigation(packageLink))
        }
    }
    /**
     * All items open the category's view-all list. Movie and CwMovie items show a bottom sheet
     * that calls back into the matching opener. Any other type is ignored.
     */
    override val itemClickHandler: (VodItem) -> Unit = { item ->
        when (item.type) {
            is VodType.All -> {
                findNavController().navigate(ViewAllNavigation((item.type as VodType.All).categoryLink))
            }

            is VodType.Movie -> BottomSheet(MovieOpener(item, this)).show(item, childFragmentManager)
            is VodType.CwMovie -> BottomSheet(CwMovieOpener(item, this)).show(
                item,
                childFragmentManager
            )
            else -> {}
        }
    }
    /**
     * Selection and position are stored in the view model before the item opens, so they are
     * already recorded when the item is shown.
     */
    override val itemPositionHandler: (VodItem, Int) -> Unit = { item, position ->
        mainMoviesViewModel.handleEvent(Event.Select(item))
        mainMoviesViewModel.handleEvent(Event.Position(position))
        openItem(item)
    }
    /**
     * Navigation runs only when the movies content has an id.
     */
    override val continueWatchingHandler: () -> Unit = {
        mainViewModel.uiState.value.content.movies?.id?.let {
            findNavController().navigate(CwNavigation(it))
        }
    }

    override fun loadMovies() {
        val items = mainViewModel.uiState.value.content.movies?.packages ?: emptyList()
        // Nothing to do when the page is already loaded and no reload was requested
        if (mainMoviesViewModel.state.value.pageState is PageState.Loaded && !mainViewModel.uiState.value.shouldReload) return
        // Queues the package load first. Then it asks MainViewModel to refresh, which is how
        // shouldReload can change for the next call.
        mainMoviesViewModel.handleEvent(Event.LoadPackages(items))
        mainViewModel.handleEvent(PopulateEvent.Refresh())

    }

    override suspend fun collectCwList() {
        // collectLatest drops the handling of an older list when a newer one arrives. An empty
        // list hides the row instead of showing it empty.
        mainMoviesViewModel.useCase.cwMovies.repository.getCwMovies().collectLatest { list ->
            if (list.isEmpty()) {
                hideCwList()
            } else {
                applyCwList(list)
            }
        }
    }
}
