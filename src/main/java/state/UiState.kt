package state

import domain.ServerResponse
import movie.MovieResponse
import series.SeriesResponse

/**
 * The main screen state: the login status and the last server answer.
 */
data class UiState(
    val status: Status = Status.Loading,
    val response: ServerResponse? = null,
    val settings: MovieResponse? = null,
    val theme: SeriesResponse? = null,
    val isLoading: Boolean = false,
    val isSaving: Boolean = false
) {
    /** The last answer; an empty one until the first arrives. */
    val content: ServerResponse
        get() = response ?: ServerResponse()
}
