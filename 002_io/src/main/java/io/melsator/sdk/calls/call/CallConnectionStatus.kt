package io.melsator.sdk.calls.call

/**
 * Call connection state
 *
 */
enum class CallConnectionStatus {
    /**
     * Ordinal order is Idle, Connecting, Connected, Ended; reordering changes ordinal comparisons.
     */
    Idle, Connecting, Connected, Ended
}
