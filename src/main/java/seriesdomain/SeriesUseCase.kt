package seriesdomain

import com.cyleto.data.db.objectbox.CwSeriesSource
import favorites.FavoritesApi
import javax.inject.Inject
import moviedomain.RepositoryUseCase
import series.SeriesRepository

/** Continue watching, read from its source. */
class CwRepository(val source: CwSeriesSource)

class AddFavorite(val api: FavoritesApi)

class RemoveFavorite(private val api: FavoritesApi) {
    /** Deletes the favourite at the signed address [url]. */
    suspend operator fun invoke(url: String) = api.deleteFromFavorite(url)
}

/** What the series screens do with the series repository, continue watching and the favourites. */
class SeriesUseCase @Inject constructor(repository: SeriesRepository, cw: CwSeriesSource, favorites: FavoritesApi) {
    val getSeries = RepositoryUseCase(repository)
    val cwRepository = CwRepository(cw)
    val addFavorite = AddFavorite(favorites)
    val removeFavorite = RemoveFavorite(favorites)
}
