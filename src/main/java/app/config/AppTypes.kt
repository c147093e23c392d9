package app.config

/** The content type as the favourite requests name it. */
object AppTypes {
    @JvmStatic
    fun toParam(appType: Int): String = when (appType) {
        1 -> "movies"
        2 -> "series"
        3 -> "live"
        else -> throw IllegalArgumentException("Unknown app type: $appType")
    }
}
