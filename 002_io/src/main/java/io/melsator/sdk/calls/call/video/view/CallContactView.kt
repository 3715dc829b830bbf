/*
 * Shows one call participant: avatar and name, a loader, a talking ripple, and a video renderer
 * fed by an IVideoStream. The layout is inflated into the view itself. The last stream attached to
 * slSVR is stored, so a switch to a different stream first detaches the renderer from the old one,
 * and release detaches it and frees slSVR. Participant status values only decide whether the
 * loader is visible.
 */
package io.melsator.sdk.calls.call.video.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.voximplant.sdk.call.IVideoStream
import com.voximplant.sdk.call.RenderScaleType
import io.melsator.common.extensions.visibleIf
import io.melsator.common.views.SLRingRippleView
import io.melsator.sdk.R
import io.melsator.sdk.model.calls.ParticipantStatus
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.profile.loadContactAvatar
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.slr_call_contact_view.*
import kotlinx.android.synthetic.main.slr_call_contact_view.view.*

class CallContactView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), LayoutContainer {

    // With this view as root, the layout is attached here and the view itself is returned.
    override val containerView: View
            = inflate(context, R.layout.slr_call_contact_view, this)

    private val talkingView by lazy { findViewById<SLRingRippleView>(R.id.slTalkRRV) }
    private var videoSource: IVideoStream? = null

    // A null source leaves any attached stream untouched and changes only visibility; the same
    // source is not removed before it is added again.
    fun showVideo(show: Boolean, source: IVideoStream?) {
        source?.let {
            if (it != videoSource) videoSource?.removeVideoRenderer(slSVR)
            videoSource = it
            it.addVideoRenderer(slSVR, RenderScaleType.SCALE_FILL)
        }

        // show = true hides the avatar group and loader and reveals the renderer; false reverses
        // all three.
        slICallContactImgGp.visibleIf(!show)
        showLoader(!show)
        slSVR.visibleIf(show)
    }

    fun setContactInfo(contact: TinodeContact) {
        containerView.slCallContactIV.loadContactAvatar(contact)
        containerView.slCallContactNameFullTV.text = contact.chatName
    }

    fun showLoader(show: Boolean) {
        containerView.slCallDCP.showLoader(show)
    }

    fun showTalking(show: Boolean) {
        if (show) {
            talkingView.show()
        } else if (!show) {
            talkingView.stop()
        }
    }

    // Pending and Connecting show the loader; OnCall, MissedCall and CallEnded hide it.
    fun updateStatus(status: ParticipantStatus) {
        when(status) {
            ParticipantStatus.Pending,
            ParticipantStatus.Connecting -> {
                showLoader(true)
            }

            ParticipantStatus.OnCall,
            ParticipantStatus.MissedCall,
            ParticipantStatus.CallEnded -> {
                showLoader(false)
            }
        }
    }

    // videoSource stays set, so a later showVideo with another stream removes the renderer from it
    // once more.
    fun release() {
        videoSource?.removeVideoRenderer(slSVR)
        slSVR.release()
    }
}
