package com.cyleto.data.remote.network.retrofit

import com.cyleto.data.remote.RemoteResponse
import model.Channel
import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The server's calls. Retrofit's base URL is a placeholder, so every call takes its full address.
 */
interface ResponseService {
    @GET
    suspend fun getResponse(@Url url: String, @QueryMap params: Map<String, String>): RemoteResponse

    /** The channels of a live category (its channelsUrl). */
    @GET
    suspend fun getChannels(@Url url: String): List<Channel>

    /** A favourite add or delete, at the signed address AppUtils.requestContent builds. */
    @GET
    suspend fun sendFavorite(@Url url: String)
}
