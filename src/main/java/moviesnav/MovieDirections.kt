package moviesnav

import androidx.navigation.NavDirections
import com.cyleto.domain.model.vod.movie.Movie

object MovieDirections {
    /**
     * The search's way to the player: [categoryId] (from the genres) becomes the movie's category;
     * its subtitles are the movie's own (the search lists none).
     */
    fun toMovieDetails(categoryId: String, movie: Movie): NavDirections =
        navigation.MovieDirections.toMovieDetails(movie.subtitle, movie.copy(categoryId = categoryId))
}
