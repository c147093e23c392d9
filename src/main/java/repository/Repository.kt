package repository

import com.cyleto.data.remote.RemoteResponse
import com.cyleto.data.remote.network.retrofit.ResponseService
import javax.inject.Inject
import javax.inject.Singleton
import request.Request
import response.ChannelsResponse

/**
 * Sends account requests through the service; a failed call becomes an Error with its message.
 */
@Singleton
class Repository @Inject constructor(private val service: ResponseService) {

    suspend fun getResponse(request: Request): ChannelsResponse<RemoteResponse> = try {
        ChannelsResponse.Success(service.getResponse(request.url, request.params))
    } catch (e: Exception) {
        ChannelsResponse.Error(e.message)
    }
}
