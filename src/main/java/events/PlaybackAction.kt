package events

/** What the series player tells SeriesDetailsViewModel. */
sealed class PlaybackAction {
    data class SaveProgress(val position: Long, val duration: Long) : PlaybackAction()
    object PlayNext : PlaybackAction()
    object PlayPrevious : PlaybackAction()
}
