/*
 * Turns failures from reactive calls into BaseError values for ResourceState streams. handleError
 * logs the throwable and then uses getStatus to look for a gRPC status. An UNAUTHENTICATED or
 * INVALID_ARGUMENT status gets a response code. Any other status, or no status at all, gives a
 * BaseError that carries only a message.
 */
package io.melsator.sdk.repository

import io.grpc.Status
import io.grpc.StatusException
import io.grpc.StatusRuntimeException
import io.melsator.common.mvvm.basemodels.BaseError
import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.common.mvvm.basemodels.ResponseCodes
import io.melsator.common.utils.SLRLog
import io.reactivex.Observable

private const val TAG = "RxRepo"

fun handleError(e: Throwable): BaseError {
    SLRLog.e(TAG, e.message, e)
    e.getStatus()?.let { status ->
        status.code?.let {
            when (it) {
                Status.Code.UNAUTHENTICATED -> return BaseError(
                    e.message ?: "Error message not available.",
                    ResponseCodes.UNAUTHORIZED.code
                )
                Status.Code.INVALID_ARGUMENT -> return BaseError(
                    e.message ?: "Error message not available",
                    ResponseCodes.INVALID_ARGUMENT.code
                )
                else -> {
                }
            }
        }
        // Any other gRPC code ends up here, with the remote fallback text and no response code.
        return BaseError(e.message ?: "Error message not available.")
    }
    // This is reached only when the throwable has no gRPC status.
    return BaseError(e.message ?: "Local error occurred.")
}

/**
 * Only the throwable itself is checked, so a gRPC exception wrapped as a cause gives null.
 */
fun Throwable.getStatus(): Status? {
    if (this is StatusException) return status
    if (this is StatusRuntimeException) return status
    return null
}

/**
 * Runs one call and wraps what it emits in SUCCESS states; an error ends the stream with one ERROR
 * state made by handleError.
 */
fun <T> oneSideCall(call: () -> Observable<T>): Observable<ResourceState<T>> =
    call()
        .map { ResourceState.success<T>(it) }
        .onErrorReturn { ResourceState.error<T>(handleError(it)) }
