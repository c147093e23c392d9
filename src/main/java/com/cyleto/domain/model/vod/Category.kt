package com.cyleto.domain.model.vod

/**
 * A row of the VOD screens: its name, the address of its full list and its items. items is a copy
 * the row owns, so the "See More" tile can be added to it.
 */
class Category<T>(
    @JvmField val name: String,
    @JvmField val link: String = "",
    items: List<T>,
    @JvmField val id: String = ""
) {
    @JvmField
    val items: MutableList<T> = items.toMutableList()
}
