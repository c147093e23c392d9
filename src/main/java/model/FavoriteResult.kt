package model

/** The server's answer to a favourite add or delete. */
data class FavoriteResult(val message: String? = null)
