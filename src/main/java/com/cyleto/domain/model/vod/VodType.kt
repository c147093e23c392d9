package com.cyleto.domain.model.vod

import com.cyleto.domain.model.vod.movie.Vod

/** What a VOD item opens. */
sealed class VodType {
    /** A category's full list, at categoryLink. */
    open class All(val categoryLink: String, val name: String = "") : VodType()

    /** The "See More" tile that ends a category row: it opens the category's full list. */
    class CategoryLink(name: String, link: String) : All(link, name)

    data class Series(val id: String) : VodType()

    /** A series from continue watching. */
    data class CwSeries(val id: String) : VodType()

    /** A movie: the listed [vod], played at [movieUrl]; its subtitle tracks are the sources. */
    data class Movie(val vod: Vod, val movieUrl: String, val genres: String = "", val plot: String = "") : VodType() {
        val sources get() = vod.subtitles
        val url get() = movieUrl
    }

    /** A movie from continue watching. */
    data class CwMovie(val vod: Vod, val movieUrl: String) : VodType()
}
