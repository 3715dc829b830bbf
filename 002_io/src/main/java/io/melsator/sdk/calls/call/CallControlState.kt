/*
 * Holds the call screen's mutable controls, which start unmuted and locked, and is passed along as
 * a CallViewUpdates.
 */
package io.melsator.sdk.calls.call

data class CallControlState(
    var isMuted: Boolean = false,
    var isLocked: Boolean = true,
    var isLockBtnVisible: Boolean = true,
    var loaderState: CallLoaderMessageData = CallLoaderMessageData()
): CallViewUpdates
