/*
 * Receives the call's control actions: toggling the microphone and ending the call.
 */
package io.melsator.sdk.calls.call.video.vm

internal interface CallControlListener {
    fun toggleMicrophone()
    fun endCall(needAnalytics: Boolean = true)
}
