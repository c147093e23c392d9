package com.cyleto.domain.model.vod.series

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import model.Season

/**
 * A series: [season] is the address of its seasons; a series read back from continue watching
 * also has the seasons and episodes watched ([seasonList]).
 */
data class Series(
    val season: String,
    val id: String,
    val favorite: Boolean,
    val cover: String,
    val name: String,
    val description: String,
    val genre: String = "",
    val releaseYear: Int? = null,
    val rating: String = "",
    val plot: String = "",
    val seasonList: List<Season> = emptyList()
) : Parcelable, Serializable {
    override fun describeContents() = 0

    /** Parcelled as its serialized form, so the navigation bundle keeps every value. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(this)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Series> {
            override fun createFromParcel(source: Parcel) = source.readSerializable() as Series
            override fun newArray(size: Int) = arrayOfNulls<Series>(size)
        }
    }
}

/**
 * A series as the server lists it; season is the address of its seasons, trailer its preview,
 * poster its home-screen image.
 */
data class SeriesItem(
    val id: String = "",
    val name: String = "",
    val favorite: Boolean = false,
    val season: String = "",
    val cover: String = "",
    val description: String = "",
    val genre: String = "",
    val releaseYear: Int? = null,
    val rating: String = "",
    val trailer: String = "",
    val poster: String = ""
)

/** A series category with its series; id is the address of all of them. */
data class SeriesCategory(val id: String, val name: String, val items: List<SeriesItem>)
