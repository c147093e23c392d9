/*
 * Maps the server's live subcategories to SubCategory: an absent id becomes 0 and an absent name
 * becomes empty.
 */
package com.cyleto.data.remote.model.live

import model.SubCategory

data class RemoteSubCategory(val id: Int? = null, val name: String? = null)

fun List<RemoteSubCategory>.asDomainModelList() = map { SubCategory(it.id ?: 0, it.name.orEmpty()) }
