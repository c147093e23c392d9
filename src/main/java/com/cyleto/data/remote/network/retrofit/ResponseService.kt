package com.cyleto.data.remote.network.retrofit

import com.cyleto.data.remote.RemoteResponse
import com.cyleto.zinatv.worker.SyncMovies
import com.cyleto.zinatv.worker.SyncSeries
import model.Channel
import com.cyleto.domain.model.vod.movie.Vod
import com.cyleto.domain.model.vod.series.SeriesItem
import model.Season
import model.FavoriteResult
import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The server's calls. Retrofit's base URL is a placeholder, so every call takes its full address.
 */
interface ResponseService {
    @GET
    suspend fun getResponse(@Url url: String, @QueryMap params: Map<String, String>): RemoteResponse

    /** The movies and the series for the TV home screen. */
    @GET
    suspend fun getSyncMovies(@Url url: String): SyncMovies

    @GET
    suspend fun getSyncSeries(@Url url: String): SyncSeries

    /** The channels of a live category (its channelsUrl). */
    @GET
    suspend fun getChannels(@Url url: String): List<Channel>

    /** The movies at a package, category or search address. */
    @GET
    suspend fun getMovies(@Url url: String, @QueryMap params: Map<String, String>): List<Vod>

    /** The series at a category address. */
    @GET
    suspend fun getSeries(@Url url: String): List<SeriesItem>

    /** A series' seasons with their episodes. */
    @GET
    suspend fun getSeasons(@Url url: String): List<Season>

    /** A signed favourite add or delete (AppUtils.requestContent builds the address). */
    @GET
    suspend fun favorite(@Url url: String): FavoriteResult
}
