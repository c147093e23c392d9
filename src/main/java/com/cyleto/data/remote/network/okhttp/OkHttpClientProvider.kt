package com.cyleto.data.remote.network.okhttp

import com.cyleto.data.remote.network.event.header.HeaderEventService
import okhttp3.OkHttpClient

/**
 * The one HTTP client. Every answer's action header goes to HeaderEventService.
 */
object OkHttpClientProvider {
    val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            chain.proceed(chain.request()).also { response ->
                response.header(HeaderEventService.HEADER)?.let { HeaderEventService.onHeader(it) }
            }
        }
        .build()
}
