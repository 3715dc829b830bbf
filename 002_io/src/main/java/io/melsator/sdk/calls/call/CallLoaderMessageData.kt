/*
 * Holds a call loader state plus a flag for whether it has been shown.
 */
package io.melsator.sdk.calls.call

data class CallLoaderMessageData(
    var state: CallLoaderState = CallLoaderState.INIT,
    var isShowed: Boolean = false
)
