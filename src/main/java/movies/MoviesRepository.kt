package movies

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.cyleto.data.remote.network.retrofit.ResponseService
import com.cyleto.domain.model.vod.VodPackage
import com.cyleto.domain.model.vod.movie.MovieCategory
import com.cyleto.domain.model.vod.movie.Movie
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import movierepo.MovieRepository
import preferences.edit
import request.Request
import response.responseOf
import util.JsonUtils

/**
 * Movies from the server, and the movies watched on this device (continue watching), kept in the
 * app's preferences, the last watched first.
 */
@Singleton
class MoviesRepository @Inject constructor(
    private val service: ResponseService,
    private val dataStore: DataStore<Preferences>
) : MovieRepository {

    /** One row per package: its title, its address and its movies. */
    suspend fun getPackagedMovies(packages: List<VodPackage>) = responseOf {
        packages.map { MovieCategory(it.title, it.link, service.getMovies(it.link, emptyMap())) }
    }

    suspend fun getMovies(request: Request) = responseOf { service.getMovies(request.url, request.params) }

    suspend fun favorite(url: String) = responseOf { service.favorite(url) }

    /** Counts the saves and clears, so the list is read again after each: a first read beside a write can miss it. */
    private val writes = MutableStateFlow(0)

    fun getCwMovies(): Flow<List<Movie>> = writes.map { read(dataStore.data.first()) }

    override suspend fun getMovie(id: String) = read(dataStore.data.first()).firstOrNull { it.id == id }

    override suspend fun saveMovie(movie: Movie) {
        edit(dataStore) { it[CW_MOVIES] = JsonUtils.gson.toJson(listOf(movie) + read(it).filter { m -> m.id != movie.id }) }
        writes.update { it + 1 }
    }

    suspend fun clearMovies() {
        edit(dataStore) { it.remove(CW_MOVIES) }
        writes.update { it + 1 }
    }

    private fun read(preferences: Preferences): List<Movie> =
        preferences[CW_MOVIES]?.let { JsonUtils.gson.fromJson(it, MovieList().type) } ?: emptyList()

    private class MovieList : TypeToken<List<Movie>>()

    private companion object {
        val CW_MOVIES = stringPreferencesKey("cw_movies")
    }
}
