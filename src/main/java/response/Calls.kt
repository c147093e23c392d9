package response

import com.google.gson.JsonParser
import retrofit2.HttpException

/**
 * A server or store call as a ChannelsResponse: its value, or the failure's message (for an HTTP
 * error, the "message" of the server's answer when it gives one, e.g. "refresh" when the session
 * ran out).
 */
suspend fun <T> responseOf(block: suspend () -> T): ChannelsResponse<T> = try {
    ChannelsResponse.Success(block())
} catch (e: HttpException) {
    ChannelsResponse.Error(serverMessage(e) ?: e.message)
} catch (e: Exception) {
    ChannelsResponse.Error(e.message)
}

private fun serverMessage(e: HttpException): String? = try {
    JsonParser.parseString(e.response()?.errorBody()?.string().orEmpty()).asJsonObject["message"]?.asString
} catch (ignored: RuntimeException) {
    null
}
