package com.cyleto.domain.model.vod

/** A VOD category of the login answer; link is the address of its items. */
data class VodPackage(val id: String, val title: String, val link: String)
