package seriesdetail

import com.cyleto.domain.model.vod.series.Series
import model.Episode
import model.Season

/** A series' details: the series, its seasons, the season shown, its episodes, and the error, if any. */
data class SeriesDetailState(
    val series: Series? = null,
    val seasons: List<Season> = emptyList(),
    val seasonIndex: Int = 0,
    val episodes: List<Episode> = emptyList(),
    val error: String? = null
) {
    /** The defaults form for Java: a set bit of [mask] (1, 2, 4, 8, 16 in field order) takes the default. */
    constructor(series: Series?, seasons: List<Season>?, seasonIndex: Int, episodes: List<Episode>?, error: String?, mask: Int, marker: Any?) :
        this(
            if (mask and 1 != 0) null else series,
            if (mask and 2 != 0) emptyList() else seasons!!,
            if (mask and 4 != 0) 0 else seasonIndex,
            if (mask and 8 != 0) emptyList() else episodes!!,
            if (mask and 16 != 0) null else error
        )
}
