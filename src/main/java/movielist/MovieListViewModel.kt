package movielist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyleto.domain.model.vod.movie.Vod
import dispatching.DispatcherProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import moviedomain.MovieUseCase
import request.Request
import response.ChannelsResponse
import searchfilters.MoviesFilters
import util.Event

/** A list of movies from the server: a category's (all movies) or a search's. */
open class MovieListViewModel(private val useCase: MovieUseCase, private val dispatchers: DispatcherProvider) :
    ViewModel() {

    /** The list, how its last load went, the search filters and that last request. */
    data class State(
        val event: Event = Event.Loading,
        val items: List<Vod> = emptyList(),
        val filters: MoviesFilters? = null,
        val lastRequest: Request? = null
    )

    private val mutableState = MutableStateFlow(State())
    val state = mutableState.asStateFlow()
    private var job: Job? = null

    /** Loads the movies at [url]; a list already loaded from it stays unless [refresh]. */
    fun loadMovies(url: String, refresh: Boolean) {
        val current = state.value
        if (!refresh && current.lastRequest?.url == url && current.event !is Event.Failure) return
        load(Request(url, emptyMap()))
    }

    /** Searches at [searchUrl] with the filters chosen so far. */
    fun loadItems(searchUrl: String) {
        load(Request(searchUrl, (state.value.filters ?: MoviesFilters()).toParams()))
    }

    fun applyFilters(searchUrl: String, filters: MoviesFilters) {
        mutableState.update { it.copy(filters = filters) }
        load(Request(searchUrl, filters.toParams()))
    }

    fun retry(lastRequest: Request?) {
        lastRequest?.let(::load)
    }

    /** Only the latest request is answered: a new one cancels the one before. */
    private fun load(request: Request) {
        job?.cancel()
        mutableState.update { it.copy(event = Event.Loading, lastRequest = request) }
        job = viewModelScope.launch(dispatchers.io) {
            when (val response = useCase.movies.repository.getMovies(request)) {
                is ChannelsResponse.Success -> {
                    val items = response.data.orEmpty()
                    mutableState.update { it.copy(event = if (items.isEmpty()) Event.Empty else Event.Success, items = items) }
                }

                is ChannelsResponse.Error -> mutableState.update {
                    it.copy(event = Event.Failure(response.message ?: "Failed to load movies"))
                }
            }
        }
    }
}
