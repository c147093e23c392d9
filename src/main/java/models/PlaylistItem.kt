package models

/** An episode as the series player plays it. */
data class PlaylistItem(val title: String = "", val url: String = "", val subtitle: String = "")
