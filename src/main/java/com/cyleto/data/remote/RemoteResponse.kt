/*
 * Holds the server's login and activation answer as ResponseService.getResponse returns it. A key
 * the answer lacks stays null. The nested category, filter, movie and series parts reach the
 * domain through their own asDomainModel and asDomainModelList functions, which replace most nulls
 * with 0 or empty strings.
 */
package com.cyleto.data.remote

import com.cyleto.data.remote.model.live.RemoteCategory
import com.cyleto.data.remote.model.live.RemoteSubCategory
import com.cyleto.data.remote.model.vod.RemoteFilter
import com.cyleto.data.remote.model.vod.movie.RemoteMovieResponse
import com.cyleto.data.remote.model.vod.series.RemoteSeriesResponse

/**
 * The login and activation answer as the server sends it; every part may be absent.
 */
data class RemoteResponse(
    val message: String? = null,
    val userCode: String? = null,
    val keyLogin: String? = null,
    val expireDate: String? = null,
    val isDeleteKey: Int? = null,
    val startDate: String? = null,
    val hostStatus: Int? = null,
    val title: String? = null,
    val getTime: String? = null,
    val currentTimeUTC: Long? = null,
    val recordTime: Long? = null,
    val app: RemoteChannelAppFilter? = null,
    val category: List<RemoteCategory>? = null,
    val subCategory: List<RemoteSubCategory>? = null,
    val favoriteUrl: String? = null,
    val vodLanguageFilter: List<RemoteFilter>? = null,
    val vodGenreFilter: List<RemoteFilter>? = null,
    val movie: RemoteMovieResponse? = null,
    val series: RemoteSeriesResponse? = null,
    val lastVersion: String? = null,
    val latestVersion: String? = null,
    val updateAppUrl: String? = null,
    val extra: RemoteCategory? = null
)

/**
 * The app part of the answer; download stays null when the server sends none.
 */
data class RemoteChannelAppFilter(val download: String? = null)
