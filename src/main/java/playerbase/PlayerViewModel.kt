package playerbase

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import playerevents.PlayerEvent
import subtitles.Subtitle

/** What a player screen plays: the address and its subtitle tracks. */
class PlayerViewModel : ViewModel() {
    data class State(val url: String? = null, val subtitles: List<Subtitle> = emptyList())

    private val mutableState = MutableStateFlow(State())
    val state = mutableState.asStateFlow()

    fun onEvent(event: PlayerEvent) {
        when (event) {
            is PlayerEvent.SetSubtitles -> mutableState.update { it.copy(subtitles = event.subtitles.orEmpty()) }
            is PlayerEvent.PlayUrl -> mutableState.update { it.copy(url = event.url) }
        }
    }
}
