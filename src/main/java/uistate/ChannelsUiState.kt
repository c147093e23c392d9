package uistate

/** Load state of a screen's content. */
sealed class ChannelsUiState {
    object Initial : ChannelsUiState()
    object Loading : ChannelsUiState()
    data class Success @JvmOverloads constructor(val data: Any? = null) : ChannelsUiState()
    data class Error(val message: String) : ChannelsUiState()
}
