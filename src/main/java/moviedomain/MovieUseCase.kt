package moviedomain

import javax.inject.Inject
import movies.MoviesRepository

/** A use case that works through [repository]. */
class RepositoryUseCase<R>(val repository: R)

/** What the movie screens do with the movies repository. */
class MovieUseCase @Inject constructor(repository: MoviesRepository) {
    /** The rows: one per package of the login answer. */
    val packagedMovies = RepositoryUseCase(repository)

    /** Continue watching. */
    val cwMovies = RepositoryUseCase(repository)

    /** A category's or a search's movies. */
    val movies = RepositoryUseCase(repository)

    /** Favourite add and delete. */
    val favorites = RepositoryUseCase(repository)
}
