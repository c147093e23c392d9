/*
 * Maps the server's VOD language and genre filters to KeyboardFilter, with absent values becoming
 * empty strings.
 */
package com.cyleto.data.remote.model.vod

import filter.KeyboardFilter

data class RemoteFilter(val id: String? = null, val name: String? = null)

fun List<RemoteFilter>.asDomainModelList() = map { KeyboardFilter(it.id.orEmpty(), it.name.orEmpty()) }
