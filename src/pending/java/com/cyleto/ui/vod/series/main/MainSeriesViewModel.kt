package com.cyleto.ui.vod.series.main

import androidx.lifecycle.viewModelScope
import category.CategoryViewModel
import kotlinx.coroutines.launch
import models.PackageInfo
import models.VodCategory
import models.VodMapper
import results.ChannelsResponse
import app.ui.state.StateHolder
import uistate.ChannelsUiState
import usecases.SeriesUseCases

class MainSeriesViewModel(
    private val useCase: SeriesUseCases,
    private val dispatchers: StateHolder
) : CategoryViewModel() {


    override fun setItems(packages: List<PackageInfo>) {

        // The repository call runs on the IO dispatcher from StateHolder, off the main thread.
        viewModelScope.launch(dispatchers.io()) {
            when (val response = useCase.getSeries.repository.getSeriesByCategories(packages)) {

                is ChannelsResponse.Success -> {

                    // A null data list becomes an empty list, so addCategories still runs and adds
                    // nothing.
                    val categories =
                        response.data?.map { category ->
                            VodCategory(
                                id = category.id,
                                name = category.name,
                                items = category.items.map { with(VodMapper) { it.toVodItem() } }
                            )
                        } ?: emptyList()

                    addCategories(categories)
                }

                is ChannelsResponse.Error -> {
                    // copy keeps the other pageState fields. A null message falls back to the
                    // default text.
                    pageState.value = pageState.value.copy(
                        error = ChannelsUiState.Error(response.message ?: "Failed to load series")
                    )
                }
            }
        }
    }
}
