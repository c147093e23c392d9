package subtitles

import java.io.Serializable

/** A subtitle track of a movie: its language and the address of its WebVTT file. */
data class Subtitle(val language: String = "", val url: String = "") : Serializable
