/*
 * Builds the video-call screen by inflating its layout into this ConstraintLayout and exposing its
 * child views through properties that look them up lazily. The user's own preview is a
 * SurfaceViewRenderer. showUserVideo attaches it to a stream and remembers that stream, and
 * releaseUserVideo later detaches it. showSingleCall switches the single-participant view and its
 * card on or off together.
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

import kotlin.jvm.JvmOverloads

import kotlinx.android.extensions.LayoutContainer

import org.webrtc.SurfaceViewRenderer

/**
 * Layout for a video call
 */
class SLRCallLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), LayoutContainer {

    /**
     * View.inflate with this as root attaches the layout here and returns this, so the lazy
     * lookups and the init block below can find the children.
     */
    override val containerView: View =
        ConstraintLayout.inflate(context, R.layout.slr_layout_video_call, this)

    /**
     * Stream the preview renderer is currently attached to, or null if none has been given yet.
     */
    private var userVideoSource: IVideoStream? = null

    init {
        // Z-order must be set before the surface is attached to the window. Doing it in init keeps
        // the preview on top of other media surfaces.
        findViewById<SurfaceViewRenderer>(R.id.slUserSVR).setZOrderMediaOverlay(true)
    }

    val callControlPanel: SRLCallControlLayout by lazy {
        containerView.findViewById<SRLCallControlLayout>(R.id.slCallControlPanel)
    }

    val chatBtn: AppCompatImageButton by lazy {
        containerView.findViewById<AppCompatImageButton>(R.id.slChatIB)
    }

    val switchVideoBtn: AppCompatImageButton by lazy {
        containerView.findViewById<AppCompatImageButton>(R.id.slSwitchVideoIB)
    }

    val callTitle:AppCompatTextView by lazy {
        containerView.findViewById<AppCompatTextView>(R.id.slCallTitleTV)
    }
    internal val singleSVR:SRLCallView by lazy {
        containerView.findViewById<SRLCallView>(R.id.slSingleSVR)
    }

    val callRV:RecyclerView by lazy {
        containerView.findViewById<RecyclerView>(R.id.slVideoCall)
    }

    /**
     * A null source only changes visibility and leaves any earlier stream attached.
     */
    fun showUserVideo(show: Boolean, source: IVideoStream?) {
        findViewById<SurfaceViewRenderer>(R.id.slUserSVR).proceedShow(show)
        source?.let {
            userVideoSource?.removeVideoRenderer(findViewById(R.id.slUserSVR))
            source.addVideoRenderer(findViewById(R.id.slUserSVR), RenderScaleType.SCALE_FILL)
            // A new source replaces the stored one after the previous stream is detached, so
            // releaseUserVideo detaches only the latest.
            userVideoSource = it
        }
    }

    /**
     * Does nothing if showUserVideo never received a non-null source.
     */
    fun releaseUserVideo() {
        userVideoSource?.removeVideoRenderer(findViewById(R.id.slUserSVR))
    }

    /**
     * The same flag drives the view, its video call and the card around it.
     */
    fun showSingleCall(show:Boolean,source: IVideoStream?){
        singleSVR.visibleIf(show)
        singleSVR.setSource(source)
        singleSVR.showVideoCall(show)
        containerView.findViewById<MaterialCardView>(R.id.slSingleCV)?.visibleIf(show)
    }
}
