/*
 * Inflates the call control bar and exposes its buttons so the owning screen can attach listeners
 * and switch states. The view adds no behavior of its own.
 */
package io.melsator.sdk.calls.call.video

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.common.views.SLRSwitchButton
import io.melsator.sdk.databinding.SlrCallControlViewBinding

internal class CallControlView: ConstraintLayout {

    private val binding: SlrCallControlViewBinding

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
        : super(context, attrs, defStyleAttr) {
            binding = SlrCallControlViewBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * The binding is set in the constructor, so these lazy getters are valid from construction on
     * and each returns the same button every time.
     */
    val userVideoBtn: SLRSwitchButton by lazy {
        binding.slUserVideoBtn
    }

    val microphoneBtn: SLRSwitchButton by lazy {
        binding.slMicrophoneBtn
    }

    val callEndBtn: ImageButton by lazy {
        binding.slEndBtn
    }

    val inviteBtn: ImageButton by lazy {
        binding.slInviteBtn
    }

    val lockBtn: SLRSwitchButton by lazy {
        binding.slLockBtn
    }
}
