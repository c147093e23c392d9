package com.cyleto.domain.model.vod

/**
 * A row of the VOD screens: its name, the address of its full list and its items. items is a copy
 * the row owns, so the "See More" tile can be added to it.
 */
class Category<T>(
    @JvmField val name: String,
    link: String = "",
    items: List<T>,
    @JvmField val id: String = ""
) {
    /** The address of the full list; a row that names none is known by it (its id). */
    @JvmField
    val link: String = link.ifEmpty { id }

    @JvmField
    val items: MutableList<T> = items.toMutableList()
}
