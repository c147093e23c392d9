package response

/** Result of a server call. */
sealed class ChannelsResponse<out T> {
    data class Success<T>(val data: T?) : ChannelsResponse<T>()
    data class Error(val message: String?) : ChannelsResponse<Nothing>()
}
