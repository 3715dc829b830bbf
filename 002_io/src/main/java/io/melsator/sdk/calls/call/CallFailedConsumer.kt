/*
 * Ends the call on every failure emission, true or false, resuming playback only if call data
 * exists.
 */
package io.melsator.sdk.calls.call

import io.reactivex.functions.Consumer

internal class CallFailedConsumer(
    private val model: CallViewModel
) : Consumer<Boolean> {
    override fun accept(t: Boolean) {
        model.endCall(resumePlayback = model._call.value?.data != null)
    }
}
