/*
 * Drives a movie search screen. A search view model scoped to this fragment exposes a state flow,
 * and observeItems renders that state into the base class's list adapter. Items load on resume
 * until a Success event arrives. Keyboard filter changes become MoviesFilters and reach the view
 * model only when they differ from the current ones. The category id comes from navigation
 * arguments, MainViewModel is shared through the activity's store, and tapping an item opens a
 * details dialog.
 */
package com.cyleto.ui.vod.movies.search

import androidx.fragment.app.createViewModelLazy
import androidx.navigation.NavArgsLazy
import com.bumptech.glide.RequestManager as i
import com.cyleto.ui.viewmodels.main.MainViewModel
import com.cyleto.ui.viewmodels.vod.movies.search.MoviesSearchViewModel
import dagger.hilt.android.AndroidEntryPoint
import bottomsheet.BottomSheet as MoviesDetailsDialog
import errors.showError
import keyboard.FiltersState
import kotlinx.coroutines.flow.collectLatest
import mappers.toVodFilter
import searchfilters.MoviesFilters
import util.Event
import com.cyleto.domain.model.vod.VodItem
import vod.toVodItems
import vodsearch.BaseFragment
import vodsearch.FragmentArgs

@AndroidEntryPoint(BaseFragment::class)
class MoviesSearchFragment : Hilt_MoviesSearchFragment<MoviesSearchViewModel>() {

    /**
     * Store, extras and factory all read the same lazily resolved owner, which is this fragment,
     * so the view model lives in the fragment's store.
     */
    private val searchViewModel: MoviesSearchViewModel by lazy(
        ViewModelOwnerProvider(FragmentOwnerProvider(this))
    ).let { owner ->
        createViewModelLazy(
            MoviesSearchViewModel::class,
            ViewModelStoreProvider(owner),
            ViewModelCreationExtrasProvider(owner),
            ViewModelFactoryProvider(this, owner),
        )
    }

    /**
     * Activity-scoped: every fragment in the same activity gets one shared MainViewModel instance.
     */
    override val mainViewModel: MainViewModel by createViewModelLazy(
        MainViewModel::class,
        ActivityViewModelStoreProvider(this),
        ActivityViewModelStoreOwnerProvider(this),
        ActivityViewModelFactoryProvider(this),
    )

    /**
     * If the fragment has no arguments, the first access throws IllegalStateException.
     */
    private val args: FragmentArgs by NavArgsLazy(FragmentArgs::class, FragmentArgumentsProvider(this))

    override lateinit var glide: i

    override fun onResumeFragment() {
        with(searchViewModel) {
            // Any event other than Success, including Failure and Empty, triggers a fresh load on
            // each resume.
            if (state.value.event !is Event.Success) {
                loadItems(args.categoryId)
            }
        }
    }

    override suspend fun observeItems() {
        // collectLatest cancels handling of an older state once a newer one is emitted; Loading
        // leaves the current list shown.
        searchViewModel.state.collectLatest { state ->
            when (val event = state.event) {
                is Event.Loading -> Unit
                is Event.Failure -> {
                    // Exceptions raised while showing the error are swallowed so that collection
                    // keeps running.
                    try {
                        showError(requireActivity(), event.error)
                    } catch (e: Exception) {
                        // Failures while showing the error are ignored
                    }
                }

                is Event.Success -> {
                    val filteredItems = toVodItems(state.items)
                    // Skips submitting a list equal to the one already displayed.
                    if (filteredItems != itemsAdapter.currentList) {
                        itemsAdapter.submitList(filteredItems)
                    }
                }

                is Event.Empty -> itemsAdapter.submitList(emptyList())
            }
        }
    }

    override val filtersChangeHandler: (FiltersState) -> Unit = { filtersState ->
        val genreFilter = toVodFilter(filtersState.selectedKeyboardFilterGenre)
        val languageFilter = toVodFilter(filtersState.selectedKeyboardFilterLanguage)
        val filters = MoviesFilters(filtersState.query, languageFilter, genreFilter)

        if (searchViewModel.state.value.filters != filters) {
            searchViewModel.applyFilters(args.categoryId, filters)
        }
    }

    override val itemClickHandler: (VodItem) -> Unit = { item ->
        MoviesDetailsDialog(MovieItemClickAction(item, this))
            .open(item, childFragmentManager)
    }

    override val retryHandler: () -> Unit = {
        searchViewModel.retry(searchViewModel.state.value.lastRequest)
    }
}
