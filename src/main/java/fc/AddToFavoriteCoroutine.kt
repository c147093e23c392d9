/*
 * Sends a request to add a title to favourites. On the response, it updates the series details UI
 * state with a favourite flag and a message event.
 */
package fc

import com.cyleto.ui.vod.series.detail.SeriesDetailsViewModel
import app.tv.ContentRequests as AppUtils
import favorite.FavoriteMessage as DetailsEvent
import favorites.FavoritesApi
import response.ChannelsResponse

suspend fun AddToFavoriteCoroutine(title: String, model: SeriesDetailsViewModel) {
    AppUtils.requestContent(title, 2, "add") {
        when (val response = (model.useCases.addFavorite.api as FavoritesApi).addToFavorite(it)) {
            is ChannelsResponse.Success -> {
                // On success the current flag is flipped rather than set to true. On error the
                // flag is left unchanged and only the failure event is posted.
                val wasFavorite = model.uiState.value.isFavorite
                model.uiState.value = model.uiState.value.copy(
                    isFavorite = !wasFavorite,
                    event = DetailsEvent.Event("Added to Favorites")
                )
            }

            is ChannelsResponse.Error -> {
                model.uiState.value = model.uiState.value.copy(
                    event = DetailsEvent.Event("Failed to add")
                )
            }
        }
    }
}
