/*
 * Carries the series part of the login answer and maps it to SeriesResponse. Absent categories
 * stay null rather than empty.
 */
package com.cyleto.data.remote.model.vod.series

import com.cyleto.data.remote.model.vod.RemotePackage
import com.cyleto.data.remote.model.vod.asDomainModelList
import series.SeriesResponse

data class RemoteSeriesResponse(
    val searchUrl: String? = null,
    val categories: List<RemotePackage>? = null
)

fun RemoteSeriesResponse.asDomainModel() = SeriesResponse(searchUrl, categories?.asDomainModelList())
