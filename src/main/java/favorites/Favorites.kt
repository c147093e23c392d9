package favorites

import com.cyleto.data.remote.network.retrofit.ResponseService
import javax.inject.Inject
import response.responseOf

/** The favourite calls over the server service; each takes the signed address. */
class FavoritesService @Inject constructor(private val service: ResponseService) : FavoritesApi {
    override suspend fun addToFavorite(id: String) = responseOf { service.favorite(id) }

    override suspend fun deleteFromFavorite(id: String) = responseOf { service.favorite(id) }
}
