/*
 * Stand-in for the live part of the content server. StubServer hands it every request first; it
 * answers the live ones from the data in stubs/data (channels.json, extra.json, stream.m3u8):
 * - channels/{category}: the category's channels, each with its stream and time-shift addresses
 *   on this server and whether it is a favourite; 401 {"message":"refresh"} while the session is
 *   expired (expireSession), until the next login;
 * - live/{channel}.m3u8 and timeshift/{channel}.m3u8: the short HLS playlist; a channel with auth 1
 *   must be asked for with its signature (hash, time, count), which needs the app's hidden key, so
 *   only its presence is checked; the stand-in has no media: a segment is a short text, which a
 *   player cannot read (it stops with an error and asks for nothing more);
 * - whether a channel is a favourite comes from StubServer.favorites ("live:<id>");
 * - the extra category of the login answer.
 */
package stub

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.io.File
import okhttp3.HttpUrl
import okhttp3.mockwebserver.MockResponse

class LiveRoutes(private val server: StubServer, private val dataDir: File) {
    @Volatile
    private var sessionExpired = false

    /** The channel lists answer "refresh" until the app logs in again. */
    fun expireSession() {
        sessionExpired = true
    }

    /** The extra category, its channels address built from the request's [base] like the others'. */
    fun extraCategory(base: String): JsonObject = server.read("extra.json").asJsonObject.apply {
        addProperty("channelsUrl", base + "channels/" + get("id").asInt)
    }

    /** The answer to a live request, or null for the other requests. */
    fun route(path: String, url: HttpUrl, base: String): MockResponse? {
        val parts = path.split('/')
        return when {
            path == "login" -> {
                sessionExpired = false
                null
            }
            parts.size == 2 && parts[0] == "channels" -> channels(parts[1].toIntOrNull(), base)
            parts.size == 2 && (parts[0] == "live" || parts[0] == "timeshift") -> stream(parts[0], parts[1], url)
            else -> null
        }
    }

    private fun channelData() = server.read("channels.json").asJsonArray.map { it.asJsonObject }

    private fun channels(category: Int?, base: String): MockResponse {
        if (sessionExpired) return message("refresh", 401)
        val chosen = channelData().filter { it["category"].asInt == category }
        if (chosen.isEmpty()) return message("Unknown category", 404)
        return server.json(JsonArray().apply {
            chosen.forEach { data ->
                val id = data["id"].asInt
                add(JsonObject().apply {
                    addProperty("id", id)
                    addProperty("number", data["number"].asInt)
                    addProperty("name", data["name"].asString)
                    addProperty("categoryId", data["categoryId"].asInt)
                    addProperty("url", base + "live/" + id + ".m3u8")
                    addProperty("auth", data["auth"].asInt)
                    addProperty("type", data["type"].asString)
                    if (data["timeShift"].asBoolean) addProperty("timeShiftUrl", base + "timeshift/" + id + ".m3u8")
                    addProperty("isFavorite", "live:$id" in server.favorites)
                })
            }
        })
    }

    private fun stream(kind: String, file: String, url: HttpUrl): MockResponse {
        if (!file.endsWith(".m3u8")) return MockResponse().setHeader("Content-Type", "text/plain").setBody("No media in the stand-in")
        val channel = channelData().firstOrNull { it["id"].asInt == file.removeSuffix(".m3u8").toIntOrNull() }
            ?: return message("Unknown channel", 404)
        if (kind == "timeshift" && !channel["timeShift"].asBoolean) return message("No time shift", 404)
        val signed = listOf("hash", "time", "count").all { !url.queryParameter(it).isNullOrEmpty() }
        if (channel["auth"].asInt == 1 && !signed) return message("Unsigned stream address", 403)
        return MockResponse().setHeader("Content-Type", "application/vnd.apple.mpegurl")
            .setBody(File(dataDir, "stream.m3u8").readText())
    }

    private fun message(text: String, code: Int) = server.json(JsonObject().apply { addProperty("message", text) }, code)
}
