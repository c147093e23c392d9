package series

import com.cyleto.data.db.objectbox.CwSeriesSource
import com.cyleto.data.remote.network.retrofit.ResponseService
import com.cyleto.domain.model.vod.VodPackage
import com.cyleto.domain.model.vod.series.Series
import com.cyleto.domain.model.vod.series.SeriesCategory
import javax.inject.Inject
import javax.inject.Singleton
import model.Episode
import response.ChannelsResponse
import response.responseOf

/** Series from the server, and the series watched on this device (continue watching). */
@Singleton
class SeriesRepository @Inject constructor(private val service: ResponseService, private val cw: CwSeriesSource) {
    /** One row per category of the login answer; its id is the address of its series. */
    suspend fun getSeriesByCategories(packages: List<VodPackage>) = responseOf {
        packages.map { SeriesCategory(it.link, it.title, service.getSeries(it.link)) }
    }

    suspend fun getSeriesList(url: String) = responseOf { service.getSeries(url) }

    suspend fun getSeasons(url: String) = responseOf { service.getSeasons(url) }

    /** Series [id] as watched here (null: never). */
    suspend fun getSeries(id: String): ChannelsResponse<Series?> = responseOf { cw.getSeries(id) }

    suspend fun saveProgress(series: Series, seasonNumber: Int, episode: Episode, position: Long) = responseOf {
        cw.save(series, seasonNumber, episode, position)
    }

    suspend fun clearSeries() {
        cw.clear()
    }
}
