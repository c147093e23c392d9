package navigation

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.cyleto.domain.model.vod.movie.Movie
import com.onlinetv.publictv.R

/** All movies of the category at [link] (the all-movies grid reads it as url). */
data class ViewAllNavigation(val link: String) : NavDirections {
    override val actionId = R.id.action_global_allMoviesFragment
    override val arguments: Bundle
        get() = bundleOf("url" to link)
}

/** The movie list named [id] in the all-movies grid. */
data class CwNavigation(val id: String) : NavDirections {
    override val actionId = R.id.action_global_allMoviesFragment
    override val arguments: Bundle
        get() = bundleOf("url" to id)
}

object MovieDirections {
    /** The player for [movie], with its subtitle tracks as JSON. */
    fun toMovieDetails(subtitle: String, movie: Movie): NavDirections = MoviePlayerNavAction(subtitle, movie, false, false)
}
