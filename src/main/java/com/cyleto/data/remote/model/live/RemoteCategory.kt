/*
 * Holds a live category as the server sends it and maps it to model.Category, with defaults for
 * absent values.
 */
package com.cyleto.data.remote.model.live

import model.Category

data class RemoteCategory(
    val id: Int? = null,
    val name: String? = null,
    val slug: String? = null,
    val hasSubCategories: Int? = null,
    val channelsUrl: String? = null,
    val image: String? = null
)

/**
 * image alone passes through as is. For example, a category with only id 5 becomes Category(5, "",
 * "", "", 0, null).
 */
fun RemoteCategory.asDomainModel() = Category(
    id ?: 0, name.orEmpty(), slug.orEmpty(), channelsUrl.orEmpty(), hasSubCategories ?: 0, image
)

fun List<RemoteCategory>.asDomainModelList() = map { it.asDomainModel() }
