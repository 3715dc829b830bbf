/*
 * A call-control bar that inflates slr_layout_call_control into itself and forwards microphone and
 * end-call clicks to listener. The setters only change how the microphone and video buttons look,
 * by passing the flag to setCallControl; they never call the listener.
 */
package io.melsator.sdk.calls.call.video.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.sdk.R
import io.melsator.sdk.calls.call.video.vm.CallControlListener

class SRLCallControlLayout : ConstraintLayout {
    /**
     * While this is null, microphone and end-call clicks do nothing.
     */
    var listener: CallControlListener? = null

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attributes: AttributeSet?) : this(context, attributes, 0)

    constructor(context: Context, attributes: AttributeSet?, style: Int)
            : super(context, attributes, style)

    /**
     * Lazy, so the lookup runs after init has inflated the layout.
     */
    val inviteBtn: ImageButton by lazy {
        findViewById<ImageButton>(R.id.slCallControlAddBtn)
    }

    val userVideoBtn: SLRCallControlButton by lazy {
        findViewById<SLRCallControlButton>(R.id.slUserVideoCCB)
    }

    init {
        inflate(context, R.layout.slr_layout_call_control, this)
        findViewById<SLRCallControlButton>(R.id.slCallControlMicrophoneBtn).setOnClickListener {
            listener?.toggleMicrophone()
        }
        findViewById<ImageButton>(R.id.slCallControlEndBtn).setOnClickListener {
            listener?.endCall()
        }
    }

    fun setMuteButton(isMute: Boolean) {
        findViewById<SLRCallControlButton>(R.id.slCallControlMicrophoneBtn).setCallControl(isMute)
    }

    /**
     * Updates only the button's displayed state; no click listener is attached to this button
     * here.
     */
    fun setEnableVideoButton(isEnable: Boolean) {
        findViewById<SLRCallControlButton>(R.id.slUserVideoCCB).setCallControl(isEnable)
    }
}
