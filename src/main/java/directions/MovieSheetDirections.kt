package directions

import androidx.navigation.NavDirections
import com.cyleto.domain.model.vod.movie.Movie
import navigation.MoviePlayerNavAction

object MovieSheetDirections {
    /**
     * The sheet's play: the player for [movie] at [url], with its subtitles; [requiresProgress]
     * resumes where it stopped (continue watching).
     */
    fun actionGlobalMovieSheet(url: String, movie: Movie, requiresProgress: Boolean = false): NavDirections =
        MoviePlayerNavAction(movie.subtitle, movie.copy(url = url), false, requiresProgress)
}
