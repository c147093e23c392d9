/*
 * Follows the same flow as adding, but for removal, and calls the removeFavorite use case directly
 * instead of going through a cast API.
 */
package fc

import com.cyleto.ui.vod.series.detail.SeriesDetailsViewModel
import app.tv.ContentRequests as AppUtils
import favorite.FavoriteMessage as DetailsEvent
import response.ChannelsResponse

suspend fun DeleteFromFavoriteCoroutine(title: String, model: SeriesDetailsViewModel) {
    AppUtils.requestContent(title, 2, "delete") {
        when (val response = model.useCases.removeFavorite(it)) {
            is ChannelsResponse.Success -> {
                // As with adding, success inverts whatever flag the state holds, so a state
                // showing true becomes false. Errors change only the event.
                val wasFavorite = model.uiState.value.isFavorite
                model.uiState.value = model.uiState.value.copy(
                    isFavorite = !wasFavorite,
                    event = DetailsEvent.Event("Removed from Favorites")
                )
            }

            is ChannelsResponse.Error -> {
                model.uiState.value = model.uiState.value.copy(
                    event = DetailsEvent.Event("Failed to remove")
                )
            }
        }
    }
}
