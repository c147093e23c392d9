package repository

import com.cyleto.data.remote.network.retrofit.ResponseService
import javax.inject.Inject
import javax.inject.Singleton
import model.Channel
import response.ChannelsResponse
import response.responseOf

/** The live channels and the favourites through the service. */
@Singleton
class ChannelsRepository @Inject constructor(private val service: ResponseService) {

    suspend fun getChannelsResponse(url: String?): ChannelsResponse<List<Channel>> =
        responseOf { service.getChannels(url.orEmpty()) }

    /** [url] is the signed address AppUtils.requestContent builds. */
    suspend fun addFavorite(url: String) = responseOf { service.favorite(url) }

    suspend fun deleteFavorite(url: String) = responseOf { service.favorite(url) }
}
