/*
 * Turns a plain movie VodItem into a Movie and opens the movie sheet through the host fragment's
 * NavController. It uses the VOD URL and does not ask for progress.
 */
package com.cyleto.ui.vod.movies.main

import androidx.navigation.fragment.findNavController
import com.cyleto.domain.model.vod.VodItem
import com.cyleto.domain.model.vod.VodType
import com.cyleto.domain.model.vod.movie.Movie
import directions.MovieSheetDirections
import utils.VodUtils

/** Opens the movie sheet for [item]; the item handed in by the sheet is not used. */
class MovieOpener(private val item: VodItem, private val fragment: MainMoviesFragment) : (VodItem) -> Unit {
    override fun invoke(clicked: VodItem) {
        // The cast throws for any other type. The fragment creates this opener only for
        // VodType.Movie items.
        val type = item.type as VodType.Movie
        val movie = Movie(
            type.vod,
            type.movieUrl,
            item.poster,
            item.isFavorite,
            item.title,
            item.genre,
            item.year,
            item.rating,
            item.duration,
            item.countries,
            item.description
        )
        // requiresProgress is not passed, so the argument's default applies.
        val action = MovieSheetDirections.actionGlobalMovieSheet(
            VodUtils.getUrl(type.vod),
            movie
        )
        fragment.findNavController().navigate(action)
    }


}
