/*
 * Interface whose default methods forward loader, video, talking-indicator, contact-info and
 * release requests to the view returned by slCallView, so an implementer only has to supply that
 * one property.
 */
package io.melsator.sdk.calls.call.video.view

import com.voximplant.sdk.call.IVideoStream

import io.melsator.sdk.model.calls.ParticipantStatus
import io.melsator.sdk.model.tinodecontact.TinodeContact

internal interface CallContactViewController {

    val slCallView : SRLCallView

    fun showLoader(show: Boolean){
        slCallView.showLoader(show)
    }

    /**
     * A null source keeps whatever source the view already had; only the visibility is changed.
     */
    fun showVideo(show: Boolean, source: IVideoStream?){
        source?.let {
            slCallView.setSource(it)
        }
        slCallView.showVideoCall(show)
    }
    fun showTalking(show: Boolean){
        slCallView.showTalking(show)
    }

    fun setContactInfo(contact: TinodeContact){
        slCallView.setContactInfo(contact)
    }

    fun updateStatus(status: ParticipantStatus) {//handle status changes

        // Pending and Connecting show the loader, while MissedCall, CallEnded and OnCall hide it.
        when(status){
            ParticipantStatus.Pending,
            ParticipantStatus.Connecting -> showLoader(true)
            ParticipantStatus.MissedCall,
            ParticipantStatus.CallEnded,
            ParticipantStatus.OnCall  -> showLoader(false)
        }
    }

    fun release() {
        slCallView.release()
    }
}
