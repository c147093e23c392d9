/*
 * Loads the channels of a category through the view model's repository and publishes Loading into
 * favoriteIds, then either Error with the message or Success with the channels ordered by number.
 */
package channels

import com.cyleto.domain.model.live.Channel
import com.cyleto.ui.live.viewmodels.channels.ChannelsViewModel
import response.ChannelsResponse
import uistate.ChannelsUiState

suspend fun ChannelsViewModel.fetchChannels(categoryId: String?) {
    favoriteIds.value = ChannelsUiState.Loading

    channelsRequest = repository.getChannelsResponse(categoryId)
    when (channelsRequest) {
        is ChannelsResponse.Error -> {
            favoriteIds.value =
                ChannelsUiState.Error((channelsRequest as ChannelsResponse.Error).message!!)
        }

        is ChannelsResponse.Success -> {
            // Sorts ascending by number, e.g. numbers 5, 2, 9 become 2, 5, 9.
            val result = ((channelsRequest as ChannelsResponse.Success).data as List<Channel>).sortedBy {
                it.number
            }

            favoriteIds.value = ChannelsUiState.Success(result)
        }
    }
}
