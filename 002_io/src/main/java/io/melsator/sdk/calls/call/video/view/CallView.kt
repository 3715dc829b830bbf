/*
 * Hosts the call screen: it inflates its layout once, exposes its buttons, title, single-contact
 * view and list lazily, and attaches video streams to surface renderers. The local preview stream
 * passed to showUserVideo is remembered so that releaseUserVideo can detach that renderer later.
 * showSingleCall hands the remote stream to CallContactView.
 */
package io.melsator.sdk.calls.call.video.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.voximplant.sdk.call.IVideoStream
import com.voximplant.sdk.call.RenderScaleType
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import kotlinx.android.extensions.LayoutContainer
import org.webrtc.SurfaceViewRenderer

internal class CallView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), LayoutContainer {

    /**
     * Initialized before the lazy delegates and the init block run, so every later lookup finds
     * the inflated children.
     */
    override val containerView: View = inflate(context, R.layout.slr_call_view, this)

    val callControlPanel: CallControlView by lazy {
        containerView.findViewById<CallControlView>(R.id.slCallControlPanel)
    }

    val chatBtn: AppCompatImageButton by lazy {
        containerView.findViewById<AppCompatImageButton>(R.id.slChatIB)
    }

    val switchVideoBtn: AppCompatImageButton by lazy {
        containerView.findViewById<AppCompatImageButton>(R.id.slSwitchVideoIB)
    }

    val callTitle: AppCompatTextView by lazy {
        containerView.findViewById<AppCompatTextView>(R.id.slCallTitleTV)
    }

    val singleSVR: CallContactView by lazy {
        containerView.findViewById<CallContactView>(R.id.slSingleSVR)
    }

    val callRV: RecyclerView by lazy {
        containerView.findViewById<RecyclerView>(R.id.slVideoCall)
    }

    init {
        // keep the local preview surface drawn above the remote video surfaces
        findViewById<SurfaceViewRenderer>(R.id.slUserSVR).setZOrderMediaOverlay(true)
    }

    /**
     * Holds only the last non-null stream passed to showUserVideo; passing null leaves the earlier
     * one in place.
     */
    private var userVideoSource: IVideoStream? = null

    fun showUserVideo(show: Boolean, source: IVideoStream?) {
        findViewById<SurfaceViewRenderer>(R.id.slUserSVR).visibleIf(show)
        findViewById<MaterialCardView>(R.id.slUserVideoCV).visibleIf(show)
        // A null source only changes visibility, so hiding the preview leaves any earlier renderer
        // attached until releaseUserVideo.
        if(source != null) {
            source.addVideoRenderer(findViewById<SurfaceViewRenderer>(R.id.slUserSVR), RenderScaleType.SCALE_FILL)
            userVideoSource = source
        }
    }

    fun releaseUserVideo() {
        // Does nothing if no stream was ever given; the reference is not cleared, so calling this
        // again repeats the removal call on the same stream.
        userVideoSource?.removeVideoRenderer(findViewById<SurfaceViewRenderer>(R.id.slUserSVR))
    }

    fun showSingleCall(show: Boolean, source: IVideoStream?) {
        containerView.findViewById<CallContactView>(R.id.slSingleSVR).visibleIf(show)
        containerView.findViewById<CallContactView>(R.id.slSingleSVR).showVideo(show, source)
        containerView.findViewById<MaterialCardView>(R.id.slSingleCV)?.visibleIf(show)
    }
}
