/*
 * Shows one call participant as either an avatar with their name and a loader, or a WebRTC video
 * renderer fed by a Voximplant stream. showVideoCall switches between these two states. setSource
 * moves the renderer from the old stream to a new one. release must run last, to detach and free
 * the renderer.
 */
package io.melsator.sdk.calls.call.video.view

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.voximplant.sdk.call.IVideoStream
import com.voximplant.sdk.call.RenderScaleType

import io.melsator.common.extensions.visibleIf
import io.melsator.common.views.SLRingRippleView
import io.melsator.sdk.R
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.profile.loadContactAvatar

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.slr_view_video_call.view.*

internal class SRLCallView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), LayoutContainer {

    override val containerView = inflate(context, R.layout.slr_view_video_call, this)

    private val talkingView: SLRingRippleView by lazy { slTalkRRV }

    private var videoSource: IVideoStream? = null

    fun showVideoCall(show: Boolean) {
        slICallContactImgGp.visibleIf(!show)
        showLoader(!show)
        slSVR.proceedShow(show)
    }

    fun setSource(source: IVideoStream?) {
        // A null source is ignored, so any stream already attached keeps rendering.
        source ?: return
        // Detach from the previous stream before attaching, so the renderer is not left on two
        // streams.
        videoSource?.removeVideoRenderer(slSVR)
        this.videoSource = source
        source.addVideoRenderer(slSVR, RenderScaleType.SCALE_FILL)
    }

    fun setContactInfo(contact: TinodeContact) {
        with(containerView) {
            slCallContactIV.loadContactAvatar(contact)
            slCallContactNameFullTV.text = contact.chatName
        }
    }

    fun showLoader(show: Boolean) {
        containerView.slCallDCP.showLoader(show)
    }

    fun showTalking(show: Boolean) {
        when {
            // True starts the ripple animation and false stops it.
            show -> talkingView.show()
            !show -> talkingView.stop()
        }
    }

    fun release() {
        // Detaching first stops the stream from pushing frames into a released renderer.
        videoSource?.removeVideoRenderer(slSVR)
        slSVR.release()
    }
}
