package com.cyleto.data.remote.model.vod

import com.cyleto.domain.model.vod.VodPackage

/** A VOD category ("package") of the login answer: its rows are fetched from link. */
data class RemotePackage(val id: String? = null, val title: String? = null, val link: String? = null)

fun List<RemotePackage>.asDomainModelList() =
    map { VodPackage(it.id.orEmpty(), it.title.orEmpty(), it.link.orEmpty()) }
