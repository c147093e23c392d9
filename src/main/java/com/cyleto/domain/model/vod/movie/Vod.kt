package com.cyleto.domain.model.vod.movie

import java.io.Serializable
import subtitles.Subtitle

/** A movie as the server lists it. */
data class Vod(
    val id: String = "",
    val name: String = "",
    val url: String = "",
    val poster: String = "",
    val genre: String = "",
    val year: Int? = null,
    val rating: String = "",
    val duration: String = "",
    val countries: String = "",
    val description: String = "",
    val categoryId: String = "",
    val containerExtension: String = "",
    val subtitles: List<Subtitle> = emptyList(),
    val isFavorite: Boolean = false
) : Serializable

/** A movie category (package) as the server lists it: its movies and the address of all of them. */
data class MovieCategory(val title: String = "", val link: String = "", val items: List<Vod> = emptyList())
