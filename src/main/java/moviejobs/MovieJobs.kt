package moviejobs

import app.tv.ContentRequests
import com.cyleto.domain.model.vod.movie.Movie
import com.cyleto.ui.vod.movies.detail.MovieDetailViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import moviedetail.MovieDetailState
import response.ChannelsResponse

/*
 * The movie details view model's background work, each a coroutine block it launches. The last
 * constructor parameter is unused: it keeps the shape the view model creates them in.
 */

/** What the view model says after a movie was added to the favourites or removed. */
const val ADDED_MESSAGE = "Added to Favorites"
const val REMOVED_MESSAGE = "Removed from Favorites"

/** Adds movie [id] to the favourites; the state tells how it went. */
class AddFavoriteJob(private val id: String, private val viewModel: MovieDetailViewModel, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = favorite(viewModel, id, "add", ADDED_MESSAGE, "Failed to add")
}

class RemoveFavoriteJob(private val id: String, private val viewModel: MovieDetailViewModel, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        favorite(viewModel, id, "delete", REMOVED_MESSAGE, "Failed to remove")
}

/** Selects the saved movie [id] (null when it was never watched), so the player can resume it. */
class LoadMovieJob(private val viewModel: MovieDetailViewModel, private val id: String, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.selectedState.value = viewModel.movieRepository.getMovie(id)
    }
}

/** Saves the current movie with its position, for continue watching. */
class SaveProgressJob(
    private val movieState: StateFlow<*>, private val viewModel: MovieDetailViewModel, continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (movieState.value as Movie?)?.let { viewModel.movieRepository.saveMovie(it) }
    }
}

private suspend fun favorite(viewModel: MovieDetailViewModel, id: String, endpoint: String, done: String, failed: String) {
    ContentRequests.requestContent(id, 1, endpoint) { url ->
        val message = when (viewModel.useCase.favorites.repository.favorite(url)) {
            is ChannelsResponse.Success -> done
            is ChannelsResponse.Error -> failed
        }
        viewModel.uiState.value = MovieDetailState(false, message)
    }
}
