/*
 * Fetches SyncSeries data from the service at an address the caller gives, as a ChannelsResponse.
 */
package remote

import com.cyleto.data.remote.network.retrofit.ResponseService
import com.cyleto.zinatv.worker.SyncSeries
import javax.inject.Inject
import response.ChannelsResponse
import response.responseOf

/** The recommended series, from the server. */
class SeriesSource @Inject constructor(private val service: ResponseService) {
    /**
     * A failure, HTTP errors included, comes back as ChannelsResponse.Error instead of being
     * thrown.
     */
    suspend fun fetch(url: String): ChannelsResponse<SyncSeries> = responseOf { service.getSyncSeries(url) }
}
