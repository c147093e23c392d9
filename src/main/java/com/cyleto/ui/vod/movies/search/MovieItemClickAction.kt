/*
 * Turns a tapped movie item into a domain Movie and navigates to the movie details destination,
 * using a category id derived from the movie's genres.
 */
package com.cyleto.ui.vod.movies.search

import androidx.navigation.fragment.findNavController
import com.cyleto.domain.model.vod.movie.Movie
import genremapping.GenreMapper
import moviesnav.MovieDirections
import com.cyleto.domain.model.vod.VodItem
import com.cyleto.domain.model.vod.VodType

class MovieItemClickAction(
    private val item: VodItem,
    private val fragment: MoviesSearchFragment,
) : ((VodItem) -> Unit) {
    /**
     * All data comes from the item given at construction, not from the parameter. item.type must
     * be VodType.Movie, or the cast throws ClassCastException.
     */
    override fun invoke(it: VodItem) {
        val categoryId = GenreMapper.toCategoryId((item.type as VodType.Movie).genres)
        val movie =
            with(item.type as VodType.Movie) {
                // Arguments are positional in the constructor's order: genres and plot come from
                // the movie type, everything else from the item.
                Movie(
                    genres,
                    plot,
                    item.title,
                    item.isWatched,
                    item.streamId,
                    item.releaseDate,
                    item.cover,
                    item.backdrop,
                    item.rating,
                    item.rating5Based,
                    item.containerExtension,
                )
            }

        val navDirection =
            MovieDirections
                .toMovieDetails(categoryId, movie)

        // findNavController throws IllegalStateException unless the fragment sits inside a
        // navigation host.
        fragment.findNavController()
            .navigate(navDirection)
    }
}
