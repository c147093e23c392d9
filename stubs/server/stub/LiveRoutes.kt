/*
 * Stand-in for the live part of the content server: the extra category that the login answer
 * carries (shown by the category screens' extra mode). StubServer hands it the requests; the data
 * is in stubs/data (extra.json).
 */
package stub

import com.google.gson.JsonObject

class LiveRoutes(private val server: StubServer) {
    /** The extra category, its channels address built from the request's [base] like the others'. */
    fun extraCategory(base: String): JsonObject = server.read("extra.json").asJsonObject.apply {
        addProperty("channelsUrl", base + "channels/" + get("id").asInt)
    }
}
