package com.cyleto.domain.model.vod

import com.cyleto.domain.model.vod.movie.Movie
import com.cyleto.domain.model.vod.movie.Vod
import com.cyleto.domain.model.vod.series.SeriesItem
import com.cyleto.ui.vod.movies.player.SubtitleListTypeToken
import subtitles.Subtitle
import util.JsonUtils

/** Server items and watched movies as the VOD screens show them. */
object VodMapper {
    fun toVodItem(vod: Vod) = VodItem(
        vod.poster, vod.isFavorite, vod.genre, vod.id, vod.name, vod.description, vod.year, vod.rating, vod.duration,
        VodType.Movie(vod, vod.url, vod.genre, vod.description),
        countries = vod.countries, categoryId = vod.categoryId, containerExtension = vod.containerExtension
    )

    /** A listed series; its type holds the address of its seasons. */
    fun SeriesItem.toVodItem() = VodItem(
        cover, favorite, genre, id, name, description, releaseYear, rating, "", VodType.Series(season), trailer = trailer
    )

    /** Items as the grids show them. */
    fun toUi(items: List<VodItem>) = vod.toListItems(items)

    /** A watched movie as a continue-watching item. */
    fun toCwItem(movie: Movie): VodItem {
        val subtitles: List<Subtitle> = JsonUtils.gson.fromJson(movie.subtitle, SubtitleListTypeToken().type)
        val vod = Vod(movie.id, movie.name, movie.url, movie.poster, movie.genre, movie.year, categoryId = movie.categoryId, subtitles = subtitles)
        return VodItem(
            movie.poster, movie.isFavorite, movie.genre, movie.id, movie.name, movie.description, movie.year,
            movie.rating, movie.runtime, VodType.CwMovie(vod, movie.url), countries = movie.countries, categoryId = movie.categoryId
        )
    }
}
