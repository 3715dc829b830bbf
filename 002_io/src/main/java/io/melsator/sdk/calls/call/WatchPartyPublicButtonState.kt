/*
 * Two boolean flags for a button's state; a no-argument instance has both false.
 */
package io.melsator.sdk.calls.call

data class WatchPartyPublicButtonState(
    val isLocked: Boolean = false,
    val isOwner: Boolean = false,
)
