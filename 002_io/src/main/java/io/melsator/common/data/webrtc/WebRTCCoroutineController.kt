package io.melsator.common.data.webrtc

import io.reactivex.Observable

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.awaitFirst

private const val TAG = "RTCController"

/**
 * Suspends for the first item on dispatcher. An empty completion throws NoSuchElementException.
 */
private suspend fun <T> Observable<T>.call(dispatcher: CoroutineDispatcher = Dispatchers.IO) =
    withContext(dispatcher) {
        awaitFirst()
    }
