package format

object TimeFormatter {
    /** [duration] in seconds as h:mm:ss, or m:ss under an hour. */
    fun format(duration: Long): String {
        val h = duration / 3600
        val m = duration % 3600 / 60
        val s = duration % 60
        return if (h > 0) "%d:%02d:%02d".format(h, m, s) else "%d:%02d".format(m, s)
    }
}
