package com.cyleto.domain.model.vod

/**
 * A movie, series or tile of the VOD screens. Some values go by more than one name on the screens:
 * imageUrl and cover are poster, plot is description, releaseYear and releaseDate are year,
 * streamId is id, isWatched is isFavorite.
 */
data class VodItem @JvmOverloads constructor(
    val poster: String,
    val isFavorite: Boolean,
    val genre: String,
    val id: String,
    val title: String,
    val description: String,
    val year: Int?,
    val rating: String,
    val duration: String,
    val type: VodType,
    val backdrop: String = "",
    val countries: String = "",
    val categoryId: String = "",
    val rating5Based: Double = 0.0,
    val containerExtension: String = "",
    /** A series' preview address. */
    val trailer: String = ""
) {
    val imageUrl get() = poster
    val cover get() = poster
    val plot get() = description
    val releaseYear get() = year
    val releaseDate get() = year
    val streamId get() = id
    val isWatched get() = isFavorite
}
