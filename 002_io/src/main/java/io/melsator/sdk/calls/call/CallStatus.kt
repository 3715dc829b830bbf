/*
 * Closed set of call states: Init, Joining carrying isOwner, and Live carrying isPublic.
 */
package io.melsator.sdk.calls.call

sealed class CallStatus {
    object Init : CallStatus()

    data class Joining(
        val isOwner: Boolean
    ) : CallStatus()

    data class Live(val isPublic: Boolean) : CallStatus()
}
