/*
 * Exercises the continue-watching model without opening an ObjectBox store. One test compares each
 * hand-written EntityInfo with its underscore-suffixed model object, property by property. The
 * other builds a series with two seasons in memory and checks that toSeries keeps the season
 * order, the episode numbers and the saved positions.
 */
package com.cyleto.data.db.objectbox

import com.cyleto.data.db.objectbox.model.vod.series.CwEpisodeDto
import com.cyleto.data.db.objectbox.model.vod.series.CwSeasonDto
import com.cyleto.data.db.objectbox.model.vod.series.CwSeasonDtoEntityInfo
import com.cyleto.data.db.objectbox.model.vod.series.CwSeasonDto_
import com.cyleto.data.db.objectbox.model.vod.series.CwSeriesDto
import com.cyleto.data.db.objectbox.model.vod.series.CwSeriesDtoEntityInfo
import com.cyleto.data.db.objectbox.model.vod.series.CwSeriesDto_
import io.objectbox.EntityInfo
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * What of continue watching runs without ObjectBox's native library (x86-64 Linux only): the
 * entity metadata the store works with, and a stored series read back as the details screen does.
 */
class ContinueWatchingStoreTest {
    /**
     * Reduces each property to id, name, type and id flag and sorts by id, so two descriptions
     * match even when the properties are declared in a different order.
     */
    private fun <T> describe(info: EntityInfo<T>) = info.allProperties.map { listOf(it.id, it.name, it.type, it.isId) }.sortedBy { it[0] as Int }

    @Test
    fun theEntityInfoClassesDescribeTheEntitiesAsObjectBoxsModelDoes() {
        for ((hand, model) in listOf(CwSeriesDtoEntityInfo.INSTANCE to CwSeriesDto_.__INSTANCE, CwSeasonDtoEntityInfo.INSTANCE to CwSeasonDto_.__INSTANCE)) {
            assertEquals(model.entityId, hand.entityId)
            assertEquals(model.entityName, hand.entityName)
            assertEquals(describe(model), describe(hand))
            assertEquals(model.idProperty.id, hand.idProperty.id)
            // Ordinals must run 0, 1, 2 and so on in the order of allProperties; a gap or a
            // reordering fails here.
            assertEquals(hand.allProperties.indices.toList(), hand.allProperties.map { it.ordinal })
        }
    }

    @Test
    fun aStoredSeriesReadsBackWithTheSeasonsAndEpisodesWatched() {
        val dto = CwSeriesDto(id = "s1", name = "The Lighthouse Years", season = "http://server/series/s1/seasons")
        // Season 1 holds episodes 1 and 2 at positions 0 and 2,800,000, and season 2 holds episode
        // 3 at 61,000. Urls are "u" plus season and episode, for example u11. The 0 checks that an
        // unstarted episode survives the conversion.
        listOf(1 to listOf(1 to 0L, 2 to 2_800_000L), 2 to listOf(3 to 61_000L)).forEach { (number, episodes) ->
            val season = CwSeasonDto(seasonNumber = number)
            episodes.forEach { (e, position) -> season.episodeDtoList.add(CwEpisodeDto(number = e, url = "u$number$e", position = position)) }
            dto.seasons.add(season)
        }
        val series = dto.toSeries()
        assertEquals("http://server/series/s1/seasons", series.season)
        assertEquals(listOf(1, 2), series.seasonList.map { it.number })
        // position must come back as startPosition, in the same nesting and order in which the
        // seasons were added.
        assertEquals(listOf(listOf(1 to 0L, 2 to 2_800_000L), listOf(3 to 61_000L)), series.seasonList.map { s -> s.episodes.map { it.number to it.startPosition } })
    }
}
