package commands

import models.PlaylistItem

/** What the series player asks its player view model. */
sealed class SeriesAction {
    /** The episodes it plays (a season, in order). */
    data class LoadSeriesList(val list: List<PlaylistItem>) : SeriesAction()

    /** The series they belong to. */
    data class LoadSeriesDetails(val seriesId: String) : SeriesAction()
}
