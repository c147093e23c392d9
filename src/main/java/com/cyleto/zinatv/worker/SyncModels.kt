package com.cyleto.zinatv.worker

import com.cyleto.domain.model.vod.series.SeriesItem
import subtitles.Subtitle

/** The movies the server recommends for the TV home screen. */
data class SyncMovies(val movies: List<SyncMovie> = emptyList())

data class SyncMovie(
    val id: String = "",
    val name: String = "",
    val url: String = "",
    val subtitle: List<Subtitle>? = null,
    val description: String = "",
    val poster: String = ""
)

/** The series the server recommends for the TV home screen. */
data class SyncSeries(val seriesList: List<SeriesItem> = emptyList())
