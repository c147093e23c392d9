/*
 * Passes a Request's url and params to the service, and RequestSender.send branches on the Success
 * or Error that comes back.
 */
package repository

import com.cyleto.data.remote.RemoteResponse
import com.cyleto.data.remote.network.retrofit.ResponseService
import javax.inject.Inject
import javax.inject.Singleton
import request.Request
import response.ChannelsResponse
import response.responseOf

/** Sends account requests through the service. */
@Singleton
class Repository @Inject constructor(private val service: ResponseService) {

    /**
     * A thrown exception becomes an Error here, not thrown on.
     */
    suspend fun getResponse(request: Request): ChannelsResponse<RemoteResponse> =
        responseOf { service.getResponse(request.url, request.params) }
}
