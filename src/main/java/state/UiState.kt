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
    val isSaving: Boolean = false,
    /** Screens that show content from the answer load it again when this is set. */
    val shouldReload: Boolean = false
) {
    /** The same flag under the name the series screen reads. */
    val forceRefresh: Boolean
        get() = shouldReload

    /** The last answer, under the name the live categories read. */
    val data: ServerResponse
        get() = content

    /** The last answer; an empty one until the first arrives. */
    val content: ServerResponse
        get() = response ?: ServerResponse()
}
