/*
 * Inflates the call control bar into itself and forwards microphone and end-call taps to the
 * listener. It exposes the invite and video buttons for callers to wire, and provides setters that
 * push mute and video state onto the switch buttons.
 */
package io.melsator.sdk.calls.call.video.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.common.views.SLRSwitchButton
import io.melsator.sdk.R
import io.melsator.sdk.calls.call.video.model.CallController

internal class CallControlView @JvmOverloads constructor(
    context        : Context,
    attrs          : AttributeSet? = null,
    defStyleAttr   : Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Resolved on first access; init inflates the layout before any later access can run.
     */
    val inviteBtn: ImageButton by lazy {
        findViewById<ImageButton>(R.id.slCallControlAddBtn)
    }

    val userVideoBtn: SLRSwitchButton by lazy {
        findViewById<SLRSwitchButton>(R.id.slUserVideoCCB)
    }

    /**
     * Read at click time, so it can be set or replaced after construction; while it is null,
     * microphone and end taps do nothing.
     */
    var listener: CallController.Listener? = null

    init {
        inflate(context, R.layout.slr_call_control_view, this)

        findViewById<SLRSwitchButton>(R.id.slCallControlMicrophoneBtn).setOnClickListener {
            listener?.toggleMicrophone()
        }
        findViewById<ImageButton>(R.id.slCallControlEndBtn).setOnClickListener {
            listener?.endCall()
        }
    }

    fun setMuteButton(isMute: Boolean) {
        findViewById<SLRSwitchButton>(R.id.slCallControlMicrophoneBtn).setCallControl(isMute)
    }

    fun setEnableVideoButton(isEnable: Boolean) {
        findViewById<SLRSwitchButton>(R.id.slUserVideoCCB).setCallControl(isEnable)
    }

}
