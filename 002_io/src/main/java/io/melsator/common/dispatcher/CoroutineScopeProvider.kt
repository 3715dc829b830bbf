package io.melsator.common.dispatcher

import io.melsator.common.utils.SLRLog
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Builds a long-lived scope for a component: a SupervisorJob, so one failed child does not cancel
 * its siblings; the given dispatcher (Default when null); the name as CoroutineName; and a handler
 * that logs an uncaught failure under that name instead of letting it reach the host app.
 */
fun provideCoroutineScope(dispatcher: CoroutineDispatcher?, name: String?): CoroutineScope {
    val tag = name ?: "CoroutineScope"
    val handler = CoroutineExceptionHandler { _, throwable ->
        SLRLog.e(tag, "uncaught coroutine failure: ${throwable.message}", throwable)
    }
    return CoroutineScope(SupervisorJob() + (dispatcher ?: Dispatchers.Default) + CoroutineName(tag) + handler)
}
