/*
 * Carries the movie part of the login answer and maps it to MovieResponse. An absent packages list
 * stays null rather than empty.
 */
package com.cyleto.data.remote.model.vod.movie

import com.cyleto.data.remote.model.vod.RemotePackage
import com.cyleto.data.remote.model.vod.asDomainModelList
import movie.MovieResponse

data class RemoteMovieResponse(
    val id: String? = null,
    val packages: List<RemotePackage>? = null,
    val region: String? = null
)

fun RemoteMovieResponse.asDomainModel() = MovieResponse(id, packages?.asDomainModelList(), region)
