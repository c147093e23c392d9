package model

/**
 * A live channel. url is its stream (signed when auth is 1), timeShiftUrl its time-shift stream;
 * isFavorite follows the long press at once.
 */
data class Channel(
    @JvmField val id: Int,
    val number: Int,
    @JvmField val name: String,
    val categoryId: Int,
    val url: String,
    val auth: Int = 0,
    val type: String = "",
    val icon: String? = null,
    @JvmField val timeShiftUrl: String? = null,
    @JvmField var isFavorite: Boolean = false
)
