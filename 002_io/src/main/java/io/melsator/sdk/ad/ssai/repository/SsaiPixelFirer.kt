/*
 * Sends each tracking URL as a GET from one coroutine on the IO scope, so fire returns at once and
 * callers see no result; each outcome is only logged.
 */
package io.melsator.sdk.ad.ssai.repository

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.dispatcher.provideCoroutineScope
import io.melsator.common.utils.SLRLog
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request

// Fires tracking pixel URLs as fire-and-forget HTTP GETs on the IO scope.
class SsaiPixelFirer(
    private val httpClient: OkHttpClient,
    dispatcherProvider: SLRCoroutineDispatcherProvider,
) : SsaiPixelSink {

    private val scope = provideCoroutineScope(dispatcherProvider.io, TAG)

    override fun fire(urls: List<String>, eventName: String) {
        // Empty input launches no coroutine.
        if (urls.isEmpty()) return
        scope.launch {
            // URLs go out one after another; runCatching keeps one failed URL from stopping the
            // rest.
            urls.forEach { url ->
                runCatching {
                    val request = Request.Builder().url(url).get().build()
                    // Only the request matters; closing the response frees its connection.
                    httpClient.newCall(request).execute().close()
                }.onSuccess {
                    SLRLog.i(TAG, "beacon ok event=$eventName url=$url")
                }.onFailure {
                    SLRLog.w(TAG, "beacon failed event=$eventName url=$url cause=${it.message}")
                }
            }
        }
    }

    private companion object {
        const val TAG = "SsaiPixelFirer"
    }
}
