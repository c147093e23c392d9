package response

/** A server or store call as a ChannelsResponse: its value, or the failure's message. */
suspend fun <T> responseOf(block: suspend () -> T): ChannelsResponse<T> = try {
    ChannelsResponse.Success(block())
} catch (e: Exception) {
    ChannelsResponse.Error(e.message)
}
