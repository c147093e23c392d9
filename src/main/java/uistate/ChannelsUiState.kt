package uistate

/** Load state of a screen's content. */
sealed class ChannelsUiState {
    object Initial : ChannelsUiState()
    object Loading : ChannelsUiState()
    data class Success @JvmOverloads constructor(val data: Any? = null) : Loaded()
    data class Error(val message: String) : ChannelsUiState()

    /** Content that has loaded (Success), under the name the movies screen reads. */
    sealed class Loaded : ChannelsUiState()
}
