package com.cyleto.data.db.objectbox

import android.content.Context
import com.cyleto.data.db.objectbox.model.vod.series.CwEpisodeDto
import com.cyleto.data.db.objectbox.model.vod.series.CwSeasonDto
import com.cyleto.data.db.objectbox.model.vod.series.CwSeriesDto
import com.cyleto.data.db.objectbox.model.vod.series.CwSeriesDtoEntityInfo
import com.cyleto.data.db.objectbox.model.vod.series.MyObjectBox
import com.cyleto.domain.model.vod.VodItem
import com.cyleto.domain.model.vod.VodType
import com.cyleto.domain.model.vod.series.Series
import dagger.hilt.android.qualifiers.ApplicationContext
import io.objectbox.BoxStore
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import logging.Logger
import model.Episode
import model.EpisodeInfo
import model.Season

/**
 * Continue watching of series, kept in ObjectBox (CwSeriesDto with its seasons and episodes). The
 * store opens on first use. ObjectBox's native library exists for Android and, on a JVM, for
 * x86-64 Linux only: elsewhere the store cannot open, and nothing is kept.
 */
@Singleton
class CwSeriesSource @Inject constructor(@ApplicationContext private val context: Context) {
    private val store: BoxStore? by lazy {
        try {
            MyObjectBox.builder().directory(File(context.filesDir, "objectbox")).build()
        } catch (e: LinkageError) {
            Logger.log("Continue watching is not kept here: ${e.message}")
            null
        }
    }

    /** Counts the saves, so the list is read again after each. */
    private val saves = MutableStateFlow(0)

    /** The watched series, the last watched first. */
    fun observeCwList(): Flow<List<VodItem>> = saves.map {
        store?.boxFor(CwSeriesDto::class.java)?.all.orEmpty().sortedByDescending { it.lastWatchedTime }.map { it.toVodItem() }
    }.flowOn(Dispatchers.IO)

    /** Series [id] as watched here, null when it never was. */
    fun getSeries(id: String): Series? = find(id)?.toSeries()

    /** Keeps that [episode] of [series]' season [seasonNumber] stopped at [position]. */
    fun save(series: Series, seasonNumber: Int, episode: Episode, position: Long) {
        val store = store ?: return
        store.runInTx {
            val dto = (find(series.id) ?: CwSeriesDto(id = series.id)).apply {
                season = series.season
                name = series.name
                description = series.description
                cover = series.cover
                genre = series.genre
                favorite = series.favorite
                lastWatchedTime = System.currentTimeMillis()
            }
            store.boxFor(CwSeriesDto::class.java).put(dto)
            val season = dto.seasons.firstOrNull { it.seasonNumber == seasonNumber }
                ?: CwSeasonDto(seasonNumber = seasonNumber).also { it.seriesDto.target = dto }
            store.boxFor(CwSeasonDto::class.java).put(season)
            val watched = season.episodeDtoList.firstOrNull { it.number == episode.number }
                ?: CwEpisodeDto(number = episode.number).also { it.seasonDto.target = season }
            watched.url = episode.url
            watched.duration = episode.duration
            watched.title = episode.info.title
            watched.plot = episode.info.plot
            watched.position = position
            store.boxFor(CwEpisodeDto::class.java).put(watched)
        }
        saves.value++
    }

    fun clear() {
        store?.removeAllObjects()
        saves.value++
    }

    private fun find(id: String) = store?.boxFor(CwSeriesDto::class.java)?.query()
        ?.equal(CwSeriesDtoEntityInfo.id, id)?.build()?.findFirst()
}

/** A stored series as the details screen reads it: the seasons and episodes watched. */
fun CwSeriesDto.toSeries() = Series(
    season, id, favorite, cover, name, description, genre,
    seasonList = seasons.map { s ->
        Season(s.seasonNumber, s.episodeDtoList.map { Episode(it.number, it.url, it.duration, it.position, EpisodeInfo(it.title, it.plot)) })
    }
)

private fun CwSeriesDto.toVodItem() =
    VodItem(cover, favorite, genre, id, name, description, null, "", "", VodType.CwSeries(season), trailer = trailer)
