/*
 * Holds the live channels screen's state and sends favorite changes. Two state flows carry screen
 * state: favoriteIds starts at Initial and is exposed read-only as channelsState, and uiState is
 * exposed as liveState. The last channels answer is kept in channels and read through
 * channelsRequest. Adding or deleting a favorite starts a coroutine that passes the channel id
 * through requestContent to the repository.
 */
package com.cyleto.ui.live.viewmodels.channels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import channel.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import livestate.LiveState
import repository.ChannelsRepository
import response.ChannelsResponse
import app.ui.state.StateHolder
import uistate.ChannelsUiState
import app.tv.ContentRequests as AppUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ChannelsViewModel @Inject constructor(
    val repository: ChannelsRepository,
    private val dispatcher: StateHolder,
) :
    ViewModel() {

    /**
     * Stays null until channelsRequest is assigned, so reading channelsRequest before that throws
     * a NullPointerException.
     */
    var channels: ChannelsResponse<List<Channel>>? = null

    val favoriteIds: MutableStateFlow<ChannelsUiState> =
        MutableStateFlow(ChannelsUiState.Initial)
    /**
     * The same flow object as favoriteIds, not a copy, so a value set through either name reaches
     * the same collectors.
     */
    val favoriteIdsFlow = favoriteIds

    /** The load state of the channels, as the screen collects it. */
    val channelsState: StateFlow<ChannelsUiState>
        get() = favoriteIds

    /** The last answer of the channels fetch, under the name the fetch writes (read after it). */
    var channelsRequest: ChannelsResponse<List<Channel>>
        get() = channels!!
        set(value) {
            channels = value
        }
    val uiState: MutableStateFlow<LiveState> = MutableStateFlow(LiveState())
    val liveState: StateFlow<LiveState> = uiState.asStateFlow()

    fun addChannelToFavorite(channel: Channel) {
        // Runs in viewModelScope, so the request is cancelled when the ViewModel is cleared. The
        // coroutine context comes from the injected holder.
        viewModelScope.launch(dispatcher.getState()) {
            AppUtils.requestContent(channel.id.toString(), 3, "add") { id ->
                repository.addFavorite(id)
            }
        }
    }

    fun deleteChannelFromFavorite(channel: Channel) {
        viewModelScope.launch(dispatcher.getState()) {
            AppUtils.requestContent(channel.id.toString(), 3, "delete") { id ->
                repository.deleteFavorite(id)
            }
        }
    }

    /** The stream types among [channels], for the type list. */
    fun getTypes(channels: List<Channel>): Set<String> = channels.map { it.type }.toSet()


}
