package response

/** Result of a server call. */
sealed class ChannelsResponse<out T> {
    data class Success<T>(val data: T?) : ChannelsResponse<T>() {
        /** The data, under the name the home-screen sync reads. */
        val value: T?
            get() = data
    }

    /** A failed call (the home-screen sync's name for what Error is). */
    sealed class Failure : ChannelsResponse<Nothing>()

    data class Error(val message: String?) : Failure()
}
