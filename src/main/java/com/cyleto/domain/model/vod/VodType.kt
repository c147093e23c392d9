package com.cyleto.domain.model.vod

/** What a VOD item opens. */
sealed class VodType {
    /** A category's full list, at categoryLink. */
    open class All(val categoryLink: String, val name: String = "") : VodType()

    /** The "See More" tile that ends a category row: it opens the category's full list. */
    class CategoryLink(name: String, link: String) : All(link, name)

    data class Series(val id: String) : VodType()

    /** A series from continue watching. */
    data class CwSeries(val id: String) : VodType()
}
