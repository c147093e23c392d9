package request

import android.webkit.URLUtil
import api.ApiEndpoints
import com.cyleto.data.remote.RemoteResponseKt
import common.Prefs
import crypto.Cipher
import datastore.PrefsStore
import domain.ServerResponse
import repository.Repository
import response.ChannelsResponse

/**
 * Builds the login and activation requests and sends them. The signed string is
 * "deviceId,code,platform,host" plus ",key" when a key is sent, where host is the app version for
 * a login and the endpoint address for an activation.
 */
class RequestSender(private val repository: Repository, private val dataStore: PrefsStore) {

    fun buildRequest(
        autoCode: String,
        appHost: String,
        platform: String,
        secret: String,
        deviceIdentifier: String
    ): Request {
        // An activation names its endpoint as the host; a login sends the version instead.
        val url = if (URLUtil.isNetworkUrl(appHost)) appHost else ApiEndpoints.loginUrl
        return Request(
            url,
            mapOf(
                "deviceId" to Cipher.instance().encode(Prefs.deviceId),
                "code" to autoCode,
                "host" to appHost,
                "platform" to platform,
                "key" to deviceIdentifier,
                "hash" to secret
            )
        )
    }

    /**
     * Both callbacks run in the caller's coroutine, so they may emit into the caller's flow.
     */
    suspend fun send(
        request: Request,
        onSuccess: suspend (ServerResponse) -> Unit,
        onFailure: suspend (String) -> Unit
    ) {
        when (val response = repository.getResponse(request)) {
            is ChannelsResponse.Success -> onSuccess(RemoteResponseKt.asDomainModel(response.data!!))
            is ChannelsResponse.Error -> onFailure(response.message ?: "Request failed")
        }
    }
}
