/*
 * Loads one series from the repository into localSeries and stores null on error. In both branches
 * it calls onLocalSeriesLoaded only after the state is set.
 */
package fc

import com.cyleto.ui.vod.series.detail.SeriesDetailsViewModel
import kotlinx.coroutines.flow.update
import response.ChannelsResponse

suspend fun SeriesDetailsViewModel.GetLocalSeriesCoroutine(seriesId: String) {
    when (val seriesOrError = seriesRepository.getSeries(seriesId)) {
        is ChannelsResponse.Error -> {
            localSeries.update {
                null
            }
            onLocalSeriesLoaded()
        }

        is ChannelsResponse.Success -> {
            localSeries.update {
                seriesOrError.data
            }
            onLocalSeriesLoaded()
        }
    }
}
