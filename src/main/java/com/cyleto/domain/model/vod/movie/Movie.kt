package com.cyleto.domain.model.vod.movie

import android.os.Parcel
import android.os.Parcelable
import api.ApiEndpoints
import converters.SourcesConverter
import java.io.Serializable
import subtitles.Subtitle

/**
 * A movie as the player takes it: its address, its subtitles (JSON) and, once watched, where it
 * stopped. The screens build it in three shapes (rows, the all-movies grid, the search).
 */
data class Movie(
    val id: String,
    val name: String,
    val url: String,
    val subtitle: String,
    val poster: String,
    val isFavorite: Boolean,
    val genre: String,
    val year: Int?,
    val rating: String,
    val runtime: String = "",
    val countries: String = "",
    val description: String = "",
    val categoryId: String = "",
    val backdrop: String = ""
) : Parcelable, Serializable {
    var position: Long = 0
    var duration: Long = 0

    /** From a row or continue watching: the listed movie [vod] played at [movieUrl]. */
    constructor(
        vod: Vod, movieUrl: String, poster: String, isFavorite: Boolean, title: String, genre: String,
        year: Int?, rating: String, duration: String, countries: String, description: String
    ) : this(
        vod.id, title, movieUrl, SourcesConverter.serialize(vod.subtitles), poster, isFavorite, genre, year,
        rating, duration, countries, description, vod.categoryId
    )

    /** From the all-movies grid: [sources] are its subtitle tracks. */
    constructor(
        sources: List<Subtitle>, url: String, id: String, isFavorite: Boolean, title: String, poster: String,
        plot: String, rating: String, year: Int?, genre: String, categoryId: String
    ) : this(id, title, url, SourcesConverter.serialize(sources), poster, isFavorite, genre, year, rating, "", "", plot, categoryId)

    /**
     * From the search, which lists no address: the stream is the server's movie/<streamId>.<extension>.
     * The search lists no subtitles either.
     */
    constructor(
        genres: String, plot: String, title: String, isWatched: Boolean, streamId: String, releaseDate: Int?,
        cover: String, backdrop: String, rating: String, rating5Based: Double, containerExtension: String
    ) : this(
        streamId, title, ApiEndpoints.host + "movie/" + streamId + "." + containerExtension,
        SourcesConverter.serialize(emptyList()), cover, isWatched, genres, releaseDate, rating, "", "", plot, "", backdrop
    )

    override fun describeContents() = 0

    /** Parcelled as its serialized form, so the navigation bundle keeps every value. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(this)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Movie> {
            override fun createFromParcel(source: Parcel) = source.readSerializable() as Movie
            override fun newArray(size: Int) = arrayOfNulls<Movie>(size)
        }
    }
}
