/*
 * Handles the outcome of a send-video toggle. On success it records the new sending state and
 * clears the in-progress flag. On failure it retries a rejected request, and otherwise it reports
 * CameraToggleFailed and clears the flag.
 */
package io.melsator.common.data.video.voximplant

import com.voximplant.sdk.call.CallError
import com.voximplant.sdk.call.CallException
import com.voximplant.sdk.call.ICall
import com.voximplant.sdk.call.ICallCompletionHandler
import io.melsator.common.data.video.VideoCall
import io.melsator.common.utils.SLRLog

class SendVideoCompletionHandler(
    private val isVideoEnabled: Boolean,
    private val attempt: Int,
    private val manager: VoximplantCallManager,
    private val call: ICall
) : ICallCompletionHandler {
    override fun onComplete() {
        SLRLog.d("VoximplantCallManager", "sendVideo complete value=$isVideoEnabled attempt=$attempt")
        // The stored sending state changes only after the SDK confirms the toggle.
        manager.isSendVideoEnabled.set(isVideoEnabled)
        manager.cameraRequestInProgress.set(false)
    }

    override fun onFailure(exception: CallException?) {
        val errorCode = exception?.errorCode
        val message = exception?.message

        SLRLog.d(
            "VoximplantCallManager",
            "sendVideo error value=$isVideoEnabled attempt=$attempt errorCode=$errorCode message=$message"
        )
        // Retries a rejected toggle, up to 2 attempts in total
        if (attempt < 2 &&
            exception?.errorCode == CallError.REJECTED
        ) {
            // The in-progress flag stays set across the retry. For example, a rejected attempt 1
            // starts attempt 2, and if attempt 2 is also rejected the handler falls through to the
            // failure branch.
            with(manager) { call.sendVideo(isVideoEnabled, attempt + 1) }
        } else {
            manager._events.trySend(VideoCall.Event.CameraToggleFailed)
            if (exception?.errorCode == CallError.ALREADY_IN_THIS_STATE) {
                // Passes the opposite value with a null second argument instead of going through
                // the attempt-counting call.
                call.sendVideo(!isVideoEnabled, null)
            }
            manager.cameraRequestInProgress.set(false)
        }
    }
}
