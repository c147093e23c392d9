package repository

import com.cyleto.data.remote.network.retrofit.ResponseService
import com.google.gson.JsonParser
import javax.inject.Inject
import javax.inject.Singleton
import model.Channel
import response.ChannelsResponse
import retrofit2.HttpException

/**
 * The live channels and the favourites through the service. A failed call becomes an Error with
 * the server's message (the "message" of its answer, e.g. "refresh" when the session ran out) or
 * the failure's.
 */
@Singleton
class ChannelsRepository @Inject constructor(private val service: ResponseService) {

    suspend fun getChannelsResponse(url: String?): ChannelsResponse<List<Channel>> =
        call { service.getChannels(url.orEmpty()) }

    /** [url] is the signed address AppUtils.requestContent builds. */
    suspend fun addFavorite(url: String) = call { service.favorite(url) }

    suspend fun deleteFavorite(url: String) = call { service.favorite(url) }

    private suspend fun <T> call(request: suspend () -> T): ChannelsResponse<T> = try {
        ChannelsResponse.Success(request())
    } catch (e: HttpException) {
        ChannelsResponse.Error(serverMessage(e) ?: e.message)
    } catch (e: Exception) {
        ChannelsResponse.Error(e.message)
    }

    private fun serverMessage(e: HttpException): String? = try {
        JsonParser.parseString(e.response()?.errorBody()?.string().orEmpty()).asJsonObject["message"]?.asString
    } catch (ignored: RuntimeException) {
        null
    }
}
