package serieslist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyleto.domain.model.vod.VodItem
import com.cyleto.domain.model.vod.VodMapper
import dispatching.DispatcherProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import logging.Logger
import response.ChannelsResponse
import seriesdomain.SeriesUseCase

/** A category's series from the server (the all-series grid). */
open class SeriesListViewModel(private val useCase: SeriesUseCase, private val dispatchers: DispatcherProvider) :
    ViewModel() {
    private val mutableItems = MutableStateFlow<List<VodItem>?>(null)

    /** The series loaded; null until the first list arrives. */
    val items = mutableItems.asStateFlow()
    private var url: String? = null

    /** Loads the series at [url]; a list already loaded from it stays unless [refresh]. */
    fun loadSeries(url: String, refresh: Boolean) {
        if (!refresh && url == this.url && items.value != null) return
        this.url = url
        viewModelScope.launch(dispatchers.io) {
            when (val response = useCase.getSeries.repository.getSeriesList(url)) {
                is ChannelsResponse.Success -> mutableItems.value = response.data.orEmpty().map { with(VodMapper) { it.toVodItem() } }
                is ChannelsResponse.Error -> Logger.log("series: ${response.message}")
            }
        }
    }
}
