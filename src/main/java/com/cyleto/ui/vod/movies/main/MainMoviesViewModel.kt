/*
 * View model for the movies tab that turns VodPackages into display categories. setItems fetches
 * the packaged movies on the IO dispatcher. A success is mapped into Category objects and passed
 * to the inherited addCategories. An error puts the page into the error state.
 */
package com.cyleto.ui.vod.movies.main

import androidx.lifecycle.viewModelScope
import com.cyleto.domain.model.vod.Category
import com.cyleto.domain.model.vod.VodMapper
import com.cyleto.domain.model.vod.VodPackage
import dispatching.DispatcherProvider as CoroutineDispatchers
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import uistate.ChannelsUiState as PageState
import response.ChannelsResponse
import moviedomain.MovieUseCase as MoviesUseCase
import category.CategoryViewModel2

@HiltViewModel
class MainMoviesViewModel @Inject constructor(
    val useCase: MoviesUseCase,
    private val dispatchers: CoroutineDispatchers,
) : CategoryViewModel2() {

    override fun setItems(packages: List<VodPackage>) {
        // Runs on the IO dispatcher, off the main thread. The coroutine is cancelled when the view
        // model is cleared.
        viewModelScope.launch(dispatchers.io) {
            when (val response = useCase.packagedMovies.repository.getPackagedMovies(packages)) {
                is ChannelsResponse.Success -> {
                    // Each response category keeps its title and link, and its items are mapped
                    // one by one to VodItems. If data is null, orEmpty makes the list empty, so
                    // addCategories gets no categories.
                    val items = response.data?.map { mCategory ->
                        val dItems = mCategory.items.map { VodMapper.toVodItem(it) }.toList()
                        Category(
                            mCategory.title,
                            mCategory.link,
                            dItems
                        )
                    }.orEmpty()
                    addCategories(items)
                }

                is ChannelsResponse.Error -> mutableState.value = mutableState.value.copy(
                    pageState = PageState.Error(response.message ?: "Failed to load movies")
                )
            }

        }
    }

}
