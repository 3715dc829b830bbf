/*
 * Exposes the coroutine dispatchers that callers switch to, such as io for asset reads.
 */
package io.melsator.common.dispatcher

import kotlinx.coroutines.CoroutineDispatcher

interface CoroutineDispatcherProvider {
    val default: CoroutineDispatcher
    val ui : CoroutineDispatcher
    val io : CoroutineDispatcher
    val unconfined : CoroutineDispatcher
}
