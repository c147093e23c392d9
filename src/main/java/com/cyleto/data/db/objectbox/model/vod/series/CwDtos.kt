package com.cyleto.data.db.objectbox.model.vod.series

import io.objectbox.BoxStore
import io.objectbox.annotation.Backlink
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToMany
import io.objectbox.relation.ToOne

/*
 * Continue watching of series, kept in ObjectBox: a series, the seasons watched and their
 * episodes with where watching stopped. Without ObjectBox's Gradle plugin the relations are made
 * here and each entity has the __boxStore field the cursors set.
 */

@Entity
data class CwSeriesDto(
    @Id var dbId: Long = 0,
    var description: String = "",
    var favorite: Boolean = false,
    var genre: String = "",
    var id: String = "",
    var name: String = "",
    var cover: String = "",
    var trailer: String = "",
    var poster: String = "",
    var thumbnail: String = "",
    var season: String = "",
    var lastWatchedTime: Long = 0
) {
    @Backlink(to = "seriesDto")
    @JvmField
    var seasons: ToMany<CwSeasonDto> = ToMany(this, CwSeriesDto_.seasons)

    @JvmField
    @Transient
    var __boxStore: BoxStore? = null
}

@Entity
data class CwSeasonDto(@Id var dbId: Long = 0, var seasonNumber: Int = 0) {
    @JvmField
    var seriesDto: ToOne<CwSeriesDto> = ToOne(this, CwSeasonDto_.seriesDto)

    @Backlink(to = "seasonDto")
    @JvmField
    var episodeDtoList: ToMany<CwEpisodeDto> = ToMany(this, CwSeasonDto_.episodeDtoList)

    @JvmField
    @Transient
    var __boxStore: BoxStore? = null
}

@Entity
data class CwEpisodeDto(
    @Id var dbId: Long = 0,
    var number: Int = 0,
    var url: String = "",
    var duration: Long = 0,
    var position: Long = 0,
    var title: String = "",
    var plot: String = ""
) {
    @JvmField
    var seasonDto: ToOne<CwSeasonDto> = ToOne(this, CwEpisodeDto_.seasonDto)

    @JvmField
    @Transient
    var __boxStore: BoxStore? = null
}
