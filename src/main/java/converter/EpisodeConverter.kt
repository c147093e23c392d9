package converter

import model.Episode
import model.EpisodeInfo
import models.PlaylistItem
import util.JsonUtils

object EpisodeConverter {
    /** The info as one line: "title: plot" (either may be missing). */
    fun toText(info: EpisodeInfo) = listOf(info.title, info.plot).filter { it.isNotEmpty() }.joinToString(": ")

    /** A season's episodes as the JSON playlist the series player reads. */
    fun toPlaylist(title: String, episodes: List<Episode>): String =
        JsonUtils.gson.toJson(episodes.map { PlaylistItem(title, it.url, toText(it.info)) })
}
