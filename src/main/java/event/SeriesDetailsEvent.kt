package event

import com.cyleto.domain.model.vod.series.Series

/** What the series details screen asks of SeriesDetailsViewModel. */
sealed class SeriesDetailsEvent {
    /** A new details screen: forget the series shown before. */
    object Load : SeriesDetailsEvent()
    data class Init(val series: Series) : SeriesDetailsEvent()

    /** Loads the seasons at this address. */
    data class SetSeason(val url: String) : SeriesDetailsEvent()

    /** Makes the series a favourite or not (asks the server when it changes). */
    data class SetFavorite(val favorite: Boolean) : SeriesDetailsEvent()
    data class SetEpisodeIndex(val index: Int) : SeriesDetailsEvent()
    data class SetSeasonIndex(val index: Int) : SeriesDetailsEvent()

    /** Reads what was watched of the series (continue watching); the episodes are then loaded. */
    data class LoadEpisodes(val seriesId: String) : SeriesDetailsEvent()

    /** Shows the episodes of season [index]. */
    data class SelectSeason(val index: Int) : SeriesDetailsEvent()

    /** The screen has shown the loaded lists. */
    class Restore : SeriesDetailsEvent()
}
