package movierepo

import com.cyleto.domain.model.vod.movie.Movie

/** The movies watched on this device, with where they stopped. */
interface MovieRepository {
    suspend fun getMovie(id: String): Movie?

    suspend fun saveMovie(movie: Movie)
}
