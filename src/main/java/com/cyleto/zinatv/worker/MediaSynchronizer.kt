package com.cyleto.zinatv.worker

import api.ApiEndpoints
import com.cyleto.data.db.MediaDao
import com.cyleto.data.db.SharedDatabase
import com.cyleto.data.remote.network.retrofit.ResponseService
import entity.MediaCategory
import entity.MediaItem
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import logging.Logger
import remote.SeriesSource
import response.ChannelsResponse
import response.responseOf
import sync.media.parseMovies
import sync.media.parseSeries

/**
 * Fills the TV home screen's rows (SharedDatabase) with the movies and series the server
 * recommends, each opening the app through a zina:// link. status counts the items per row.
 */
@Singleton
class MediaSynchronizer @Inject constructor(
    val database: SharedDatabase,
    val api: MoviesApi,
    val seriesApi: SeriesApi
) {
    val status = MutableStateFlow<Map<String, Int>>(emptyMap())

    suspend fun sync() {
        parseMovies(ApiEndpoints.syncMoviesUrl, database)
        parseSeries(ApiEndpoints.syncSeriesUrl, database)
    }

    suspend fun deleteItem(dao: MediaDao, item: MediaItem) = dao.delete(item)

    /** A failed fetch keeps the row as it was. */
    fun onMoviesFailed(database: SharedDatabase) {
        Logger.tag(TAG).log("Movies failed to load; the row is kept")
    }

    fun onSeriesFailed(database: SharedDatabase) {
        Logger.tag(TAG).log("Series failed to load; the row is kept")
    }

    /** The recommended movies. */
    class MoviesApi @Inject constructor(val repository: Repository) {
        class Repository @Inject constructor(private val service: ResponseService) {
            suspend fun getSyncMovies(url: String): ChannelsResponse<SyncMovies> = responseOf { service.getSyncMovies(url) }
        }
    }

    /** The recommended series. */
    class SeriesApi @Inject constructor(val repository: Repository) {
        class Repository @Inject constructor(val source: SeriesSource)
    }

    companion object {
        private const val TAG = "MediaSynchronizer"
        val moviesCategory = MediaCategory("1234", "Movies")
        val seriesCategory = MediaCategory("4321", "Series")
    }
}
