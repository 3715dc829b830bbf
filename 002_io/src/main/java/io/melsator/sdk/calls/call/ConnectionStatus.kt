/*
 * Groups three call connection flags so instances compare by value.
 */
package io.melsator.sdk.calls.call

data class ConnectionStatus(
    val isActive: Boolean,
    val isDuckingActive: Boolean,
    val isVideoEnabled: Boolean
)
