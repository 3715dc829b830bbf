/*
 * Four watch party connection states, running from Idle through Connecting and Connected to Ended.
 */
package io.melsator.sdk.model.calls

enum class WatchPartyConnectionStatus {
    Idle,
    Connecting,
    Connected,
    Ended
}
