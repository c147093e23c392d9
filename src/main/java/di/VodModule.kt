/*
 * Tells Hilt's singleton component to hand out MoviesRepository wherever a MovieRepository is
 * injected, and FavoritesService wherever a FavoritesApi is injected.
 */
package di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import favorites.FavoritesApi
import favorites.FavoritesService
import movierepo.MovieRepository
import movies.MoviesRepository

/** The VOD screens' watched-movies store and favourite calls. */
@Module
@InstallIn(SingletonComponent::class)
interface VodBindings {
    @Binds
    fun movieRepository(repository: MoviesRepository): MovieRepository

    @Binds
    fun favoritesApi(service: FavoritesService): FavoritesApi
}
