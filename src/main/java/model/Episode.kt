package model

import java.io.Serializable

/** What the server says of an episode. */
data class EpisodeInfo(val title: String = "", val plot: String = "") : Serializable

/**
 * An episode of a season: its number (from 1), address, duration (seconds), where watching
 * stopped (milliseconds) and its info.
 */
data class Episode(
    val number: Int = 0,
    val url: String = "",
    val duration: Long = 0,
    val startPosition: Long = 0,
    val info: EpisodeInfo = EpisodeInfo()
) : Serializable

/** A season (numbered from 1) and its episodes. */
data class Season(val number: Int = 0, val episodes: List<Episode> = emptyList()) : Serializable
