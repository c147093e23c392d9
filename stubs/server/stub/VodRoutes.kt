/*
 * The stand-in server's movie and series answers (see StubServer): the login answer's movie and
 * series sections and search filters, the lists, the search, subtitles, series seasons with
 * their episodes, previews, whether a movie is a favourite (StubServer.favorites, "movies:<id>"),
 * and the TV home screen's movies and series (sync/movies, sync/series), all computed from the
 * request and the data files movies.json, series.json and vod_filters.json.
 */
package stub

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.HttpUrl
import okhttp3.mockwebserver.MockResponse

class VodRoutes(private val server: StubServer) {
    private val movies get() = server.read("movies.json").asJsonObject
    private val series get() = server.read("series.json").asJsonObject

    /** Adds the movie and series sections and the search filters to an activated login answer. */
    fun addSections(answer: JsonObject, base: String) {
        answer.add("movie", JsonObject().apply {
            addProperty("id", "movies")
            addProperty("region", "EU")
            add("packages", links(movies["packages"].asJsonArray, base + "movies/category/"))
        })
        answer.add("series", JsonObject().apply {
            // The series screen's search is the one VOD search.
            addProperty("searchUrl", base + "movies/search")
            add("categories", links(series["categories"].asJsonArray, base + "series/category/"))
        })
        val filters = server.read("vod_filters.json").asJsonObject
        answer.add("vodLanguageFilter", filters["languages"])
        answer.add("vodGenreFilter", filters["genres"])
    }

    /** The packages or categories of [list] (id and title), each with [address] + id, the address of its list. */
    private fun links(list: JsonArray, address: String) = JsonArray().apply {
        list.map { it.asJsonObject }.forEach { c ->
            add(JsonObject().apply {
                add("id", c["id"])
                add("title", c["title"])
                addProperty("link", address + c["id"].asString)
            })
        }
    }

    /** The answer to [path], or null when it is not a VOD address. */
    fun route(path: String, url: HttpUrl, base: String): MockResponse? = when {
        path == "sync/movies" -> server.json(JsonObject().apply { add("movies", syncMovies(base)) })
        path == "sync/series" -> server.json(JsonObject().apply { add("seriesList", syncSeries(base)) })
        path.startsWith("movies/category/") -> server.json(movieList(base) { it["package"].asString == path.substringAfterLast('/') })
        path == "movies/search" -> server.json(movieList(base) { matches(it, url) })
        path.startsWith("movie/") -> stream(path.substringAfter('/'))
        path.startsWith("series/category/") -> server.json(seriesList(base, path.substringAfterLast('/')))
        path.startsWith("series/") && path.endsWith("/seasons") -> seasons(base, path.removePrefix("series/").removeSuffix("/seasons"))
        path.startsWith("episode/") || path.startsWith("preview/") -> media(path)
        path.startsWith("subtitles/") -> subtitle(path.substringAfter('/'))
        else -> null
    }

    /** The movies [keep] accepts, as the app reads them: addresses built from this server's base. */
    private fun movieList(base: String, keep: (JsonObject) -> Boolean) = JsonArray().apply {
        movies["movies"].asJsonArray.map { it.asJsonObject }.filter(keep).forEach { m ->
            add(m.deepCopy().apply {
                val id = m["id"].asString
                addProperty("url", base + "movie/" + id + "." + m["containerExtension"].asString)
                addProperty("categoryId", m["package"].asString)
                addProperty("isFavorite", "movies:$id" in server.favorites)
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

    /** Every movie for the home screen: its stream, subtitles (as the player takes them) and text. */
    private fun syncMovies(base: String) = JsonArray().apply {
        movieList(base) { true }.forEach { m ->
            val movie = m.asJsonObject
            add(JsonObject().apply {
                listOf("id", "name", "url", "description").forEach { add(it, movie[it]) }
                add("subtitle", movie["subtitles"])
                addProperty("poster", base + "poster/" + movie["id"].asString + ".png")
            })
        }
    }

    /** Every series for the home screen: the address of its seasons, its favourite state and text. */
    private fun syncSeries(base: String) = JsonArray().apply {
        series["series"].asJsonArray.map { it.asJsonObject }.forEach { s ->
            val id = s["id"].asString
            add(JsonObject().apply {
                listOf("id", "name", "description").forEach { add(it, s[it]) }
                addProperty("favorite", "series:$id" in server.favorites)
                addProperty("season", base + "series/" + id + "/seasons")
                addProperty("cover", base + "poster/" + id + ".png")
                addProperty("poster", base + "poster/" + id + ".png")
            })
        }
    }

    /** A category's series: each names the address of its seasons and of its preview. */
    private fun seriesList(base: String, category: String) = JsonArray().apply {
        series["series"].asJsonArray.map { it.asJsonObject }.filter { it["category"].asString == category }.forEach { s ->
            val id = s["id"].asString
            add(JsonObject().apply {
                listOf("id", "name", "genre", "releaseYear", "rating", "description").forEach { add(it, s[it]) }
                addProperty("season", base + "series/" + id + "/seasons")
                addProperty("trailer", base + "preview/" + id + ".mp4")
            })
        }
    }

    /** A series' seasons, each with its episodes: number (from 1), address, duration and info. */
    private fun seasons(base: String, id: String): MockResponse {
        val s = series["series"].asJsonArray.map { it.asJsonObject }.firstOrNull { it["id"].asString == id }
            ?: return MockResponse().setResponseCode(404)
        return server.json(JsonArray().apply {
            s["seasons"].asJsonArray.map { it.asJsonObject }.forEach { season ->
                val number = season["number"].asInt
                add(JsonObject().apply {
                    addProperty("number", number)
                    add("episodes", JsonArray().apply {
                        season["episodes"].asJsonArray.map { it.asJsonObject }.forEachIndexed { i, e ->
                            add(JsonObject().apply {
                                addProperty("number", i + 1)
                                addProperty("url", base + "episode/" + id + "/" + number + "/" + (i + 1) + ".mp4")
                                add("duration", e["duration"])
                                add("info", JsonObject().apply { add("title", e["title"]); add("plot", e["plot"]) })
                            })
                        }
                    })
                })
            }
        })
    }

    /** An episode's or a preview's stream, for the series and episodes that exist (no media: empty). */
    private fun media(path: String): MockResponse {
        val parts = path.removeSuffix(".mp4").split('/')
        val s = series["series"].asJsonArray.map { it.asJsonObject }.firstOrNull { it["id"].asString == parts[1] }
        val known = s != null && (parts[0] == "preview" && parts.size == 2 ||
            parts.size == 4 && s["seasons"].asJsonArray.map { it.asJsonObject }.any {
                it["number"].asString == parts[2] && (parts[3].toIntOrNull() ?: 0) in 1..it["episodes"].asJsonArray.size()
            })
        return if (known) MockResponse().setHeader("Content-Type", "video/mp4") else MockResponse().setResponseCode(404)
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
}
