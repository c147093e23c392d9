/*
 * The stand-in server's movie and series answers (see StubServer): the login answer's movie and
 * series sections and search filters, the lists, the search, subtitles and favourites, all
 * computed from the request and the data files movies.json and vod_filters.json.
 */
package stub

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap
import okhttp3.HttpUrl
import okhttp3.mockwebserver.MockResponse

class VodRoutes(private val server: StubServer) {
    /** Favourite content ids ("<app>:<contentID>") per device (its macAddress). */
    val favorites = ConcurrentHashMap<String, MutableSet<String>>()

    private val movies get() = server.read("movies.json").asJsonObject

    /** Adds the movie and series sections and the search filters to an activated login answer. */
    fun addSections(answer: JsonObject, base: String) {
        answer.add("movie", JsonObject().apply {
            addProperty("id", "movies")
            addProperty("region", "EU")
            add("packages", JsonArray().apply {
                movies["packages"].asJsonArray.forEach { p ->
                    val id = p.asJsonObject["id"].asString
                    add(JsonObject().apply {
                        addProperty("id", id)
                        addProperty("title", p.asJsonObject["title"].asString)
                        addProperty("link", base + "movies/category/" + id)
                    })
                }
            })
        })
        val filters = server.read("vod_filters.json").asJsonObject
        answer.add("vodLanguageFilter", filters["languages"])
        answer.add("vodGenreFilter", filters["genres"])
    }

    /** The answer to [path], or null when it is not a VOD address. */
    fun route(path: String, url: HttpUrl, base: String): MockResponse? = when {
        path.startsWith("movies/category/") -> server.json(movieList(base) { it["package"].asString == path.substringAfterLast('/') })
        path == "movies/search" -> server.json(movieList(base) { matches(it, url) })
        path.startsWith("movie/") -> stream(path.substringAfter('/'))
        path.startsWith("subtitles/") -> subtitle(path.substringAfter('/'))
        path == "favorites/add" || path == "favorites/delete" -> favorite(url, path.substringAfter('/'))
        else -> null
    }

    /** The movies [keep] accepts, as the app reads them: addresses built from this server's base. */
    private fun movieList(base: String, keep: (JsonObject) -> Boolean) = JsonArray().apply {
        movies["movies"].asJsonArray.map { it.asJsonObject }.filter(keep).forEach { m ->
            add(m.deepCopy().apply {
                val id = m["id"].asString
                addProperty("url", base + "movie/" + id + "." + m["containerExtension"].asString)
                addProperty("categoryId", m["package"].asString)
                add("subtitles", JsonArray().apply {
                    m["subtitles"].asJsonArray.forEach { s ->
                        add(JsonObject().apply {
                            addProperty("language", s.asJsonObject["language"].asString)
                            addProperty("url", base + "subtitles/" + s.asJsonObject["file"].asString)
                        })
                    }
                })
            })
        }
    }

    /** The query is part of the name (any case); language and genre are filter ids, empty for all. */
    private fun matches(movie: JsonObject, url: HttpUrl): Boolean {
        val query = url.queryParameter("query").orEmpty().trim()
        val language = url.queryParameter("language").orEmpty()
        val genre = url.queryParameter("genre").orEmpty()
        return movie["name"].asString.contains(query, ignoreCase = true) &&
            (language.isEmpty() || movie["language"].asString == language) &&
            (genre.isEmpty() || movie["genre"].asString.split(',').any { it.trim().equals(genre, ignoreCase = true) })
    }

    /** A movie's stream: known movies answer (this stand-in has no media to send), others are missing. */
    private fun stream(file: String): MockResponse {
        val known = movies["movies"].asJsonArray.any {
            val m = it.asJsonObject
            file == m["id"].asString + "." + m["containerExtension"].asString
        }
        return if (known) MockResponse().setHeader("Content-Type", "video/mp4") else MockResponse().setResponseCode(404)
    }

    /** A WebVTT file whose one cue names the movie and the language of the track. */
    private fun subtitle(file: String): MockResponse {
        for (m in movies["movies"].asJsonArray.map { it.asJsonObject }) {
            val track = m["subtitles"].asJsonArray.map { it.asJsonObject }.firstOrNull { it["file"].asString == file } ?: continue
            return MockResponse().setHeader("Content-Type", "text/vtt")
                .setBody("WEBVTT\n\n00:00:01.000 --> 00:00:04.000\n[${m["name"].asString}, ${track["language"].asString}]\n")
        }
        return MockResponse().setResponseCode(404)
    }

    /**
     * Adds or deletes a device's favourite. The hash is signed with the app's hidden secret, which
     * this stand-in does not hold: it only checks that one is sent.
     */
    private fun favorite(url: HttpUrl, endpoint: String): MockResponse {
        val params = listOf("platform", "app", "contentID", "macAddress", "hash").associateWith { url.queryParameter(it).orEmpty() }
        params.filterValues { it.isEmpty() }.keys.firstOrNull()?.let { return message("Missing $it", 400) }
        val device = favorites.getOrPut(params.getValue("macAddress")) { ConcurrentHashMap.newKeySet() }
        val key = params.getValue("app") + ":" + params.getValue("contentID")
        return when {
            endpoint == "add" && !device.add(key) -> message("Already in favourites", 409)
            endpoint == "delete" && !device.remove(key) -> message("Not in favourites", 404)
            endpoint == "add" -> message("Added", 200)
            else -> message("Removed", 200)
        }
    }

    private fun message(text: String, code: Int) = server.json(JsonObject().apply { addProperty("message", text) }, code)
}
