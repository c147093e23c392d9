package di

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import favorites.FavoritesApi
import favorites.FavoritesService
import movierepo.MovieRepository
import movies.MoviesRepository

/** The VOD screens' images (Glide), the watched-movies store and the favourite calls. */
@Module
@InstallIn(SingletonComponent::class)
object VodModule {
    @Provides
    fun glide(@ApplicationContext context: Context): RequestManager = Glide.with(context)
}

@Module
@InstallIn(SingletonComponent::class)
interface VodBindings {
    @Binds
    fun movieRepository(repository: MoviesRepository): MovieRepository

    @Binds
    fun favoritesApi(service: FavoritesService): FavoritesApi
}
