package app.tv

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** AppUtils' signed content requests for Kotlin callers, as suspend functions. */
object ContentRequests {
    /**
     * AppUtils.requestContent: builds the signed address of [endpoint] ("add", "delete") for
     * [contentId] of app type [appType] and hands it to [fetch].
     */
    suspend fun requestContent(contentId: String, appType: Int, endpoint: String, fetch: suspend (String) -> Unit) {
        @Suppress("UNCHECKED_CAST")
        val block = fetch as (String, Continuation<Unit>) -> Any?
        suspendCoroutineUninterceptedOrReturn<Any?> { AppUtils.requestContent(contentId, appType, endpoint, block, it) }
    }
}
