package app.tv

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** AppUtils.requestContent for Kotlin callers, as the suspend call it is. */
object ContentRequests {
    /** Signs the [endpoint] request for [contentId] and hands its address to [fetch]. */
    @Suppress("UNCHECKED_CAST")
    suspend fun requestContent(contentId: String, appType: Int, endpoint: String, fetch: suspend (String) -> Unit) {
        suspendCoroutineUninterceptedOrReturn<Any?> {
            AppUtils.requestContent(contentId, appType, endpoint, fetch as Function2<Any?, Any?, Any?>, it)
        }
    }
}
