package converters

import subtitles.Subtitle
import util.JsonUtils

object SourcesConverter {
    /** Subtitle tracks as the JSON the movie player reads (SubtitleListTypeToken). */
    fun serialize(sources: List<Subtitle>): String = JsonUtils.gson.toJson(sources)
}
