/*
 * Turns a continue-watching VodItem into a Movie and opens the movie sheet through the host
 * fragment's NavController. The sheet is told to require progress.
 */
package com.cyleto.ui.vod.movies.main

import androidx.navigation.fragment.findNavController
import com.cyleto.domain.model.vod.VodItem
import com.cyleto.domain.model.vod.VodType
import com.cyleto.domain.model.vod.movie.Movie
import directions.MovieSheetDirections
import utils.VodUtils

/** Opens the movie sheet for a continue-watching [item]; the item handed in by the sheet is not used. */
class CwMovieOpener(private val item: VodItem, private val fragment: MainMoviesFragment) : (VodItem) -> Unit {
    override fun invoke(clicked: VodItem) {
        // The cast throws if the item is not a CwMovie. MainMoviesFragment only builds this opener
        // in its CwMovie branch.
        val type = item.type as VodType.CwMovie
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
        // Same call as in MovieOpener, except that requiresProgress is set to true.
        val action = MovieSheetDirections.actionGlobalMovieSheet(
            VodUtils.getUrl(type.vod),
            movie,
            requiresProgress = true
        )
        fragment.findNavController().navigate(action)

    }


}
