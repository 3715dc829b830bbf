/*
 * Custom ConstraintLayout shown for an invite whose stream is still active. It inflates its layout
 * into itself and exposes the child views as lazy properties, so callers can attach listeners and
 * set content. On creation it shows the start button, and it shows the chat button group only when
 * the global theme has no invite theme.
 */
package io.melsator.sdk.invite.success.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.common.extensions.visible
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.databinding.SlrInviteStreamActiveViewBinding
import kotlin.jvm.JvmOverloads

internal class InviteStreamIsActiveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this as parent attaches the layout straight into this view. It must stay
     * declared above init, since init reads through it.
     */
    private val binding = SlrInviteStreamActiveViewBinding.inflate(LayoutInflater.from(context), this)

    val slCentralIV by lazy { binding.slCentralIV }
    val startWatchPartyBtn by lazy { binding.slrStartBtn }
    val userIconView by lazy { binding.slUserIconView }
    val userMessageView by lazy { binding.slrUserMessageView }
    val openChatBtn by lazy { binding.slrOpenChatBtn }

    init {
        // Reading this lazy property here resolves it from the binding during construction.
        startWatchPartyBtn.visible()
        // chat button is only shown when no custom invite theme is set
        binding.slChatBtnGroup.visibility =
            if (MelsaTor.theme.inviteTheme == null) View.VISIBLE else View.GONE
    }
}
