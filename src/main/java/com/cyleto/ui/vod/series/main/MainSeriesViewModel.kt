/*
 * Loads series for the given packages on a background dispatcher, then either hands the mapped
 * categories to the inherited category list or records an error in the page state. Each response
 * category becomes a VodCategory whose items pass through VodMapper.
 */
package com.cyleto.ui.vod.series.main

import androidx.lifecycle.viewModelScope
import category.CategoryViewModel2 as CategoryViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import com.cyleto.domain.model.vod.VodPackage as PackageInfo
import com.cyleto.domain.model.vod.Category as VodCategory
import com.cyleto.domain.model.vod.VodMapper
import response.ChannelsResponse
import app.ui.state.StateHolder
import uistate.ChannelsUiState
import seriesdomain.SeriesUseCase

@HiltViewModel
class MainSeriesViewModel @Inject constructor(
    val useCase: SeriesUseCase,
    private val dispatchers: StateHolder
) : CategoryViewModel() {


    override fun setItems(packages: List<PackageInfo>) {

        // The request runs on the io dispatcher from StateHolder and is cancelled when
        // viewModelScope ends.
        viewModelScope.launch(dispatchers.io()) {
            when (val response = useCase.getSeries.repository.getSeriesByCategories(packages)) {

                is ChannelsResponse.Success -> {

                    // Null data gives an empty list, so addCategories still runs. For example, two
                    // categories with 3 and 0 items become two VodCategory objects with 3 and 0
                    // items.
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
                    // copy keeps the other page-state fields and replaces only error. A null
                    // message falls back to the default text.
                    pageState.value = pageState.value.copy(
                        error = ChannelsUiState.Error(response.message ?: "Failed to load series")
                    )
                }
            }
        }
    }
}
