/*
 * Handles the result of one sendVideo request on a call, using the call manager's shared flags and
 * event channel. A REJECTED failure before the attempt limit sends the same value again with the
 * next attempt number. Any other failure emits CameraToggleFailed and clears the in-progress flag.
 * Success records the value and clears the flag too.
 */
package io.melsator.common.data.voximplant

import com.voximplant.sdk.call.CallError
import com.voximplant.sdk.call.CallException
import com.voximplant.sdk.call.ICall
import com.voximplant.sdk.call.ICallCompletionHandler

import io.melsator.common.utils.SLRLog

class SendVideoCompletionHandler(
    private val isVideoEnabled: Boolean,
    private val attempt: Int,
    private val impl: VoxCallManagerImpl,
    private val call: ICall,
) : ICallCompletionHandler {
    override fun onFailure(exception: CallException?) {
        SLRLog.d("VoxCallManager", "sendVideo error" +
                " value=${isVideoEnabled}" +
                " attempt=${attempt}" +
                " errorCode=${exception?.errorCode}" +
                " message=${exception?.message}"
        )
        // retry a rejected toggle, at most 2 attempts
        if (attempt < 2 && exception?.errorCode == CallError.REJECTED) {
            // The handler is captured because inside with(impl) an unqualified this means impl,
            // not the handler.
            val handler = this
            // Example: attempt 1 rejected leads to a retry as attempt 2, and a rejection of
            // attempt 2 falls to the else branch.
            with(impl) { handler.call.sendVideo(handler.isVideoEnabled, handler.attempt + 1) }
        } else {
            impl._events.trySend(VoxCallManager.Event.CameraToggleFailed)
            if (exception?.errorCode == CallError.ALREADY_IN_THIS_STATE) {
                // Sends the opposite value with no completion handler, so isSendVideoEnabled is
                // not updated from that send.
                call.sendVideo(!isVideoEnabled, null)
            }
            // Cleared only on this branch, so the flag stays set while a retry is still pending.
            impl.cameraRequestInProgress.set(false)
        }
    }

    override fun onComplete() {
        SLRLog.d("VoxCallManager", "sendVideo complete value=$isVideoEnabled attempt=$attempt")
        impl.isSendVideoEnabled.set(isVideoEnabled)
        impl.cameraRequestInProgress.set(false)
    }
}
