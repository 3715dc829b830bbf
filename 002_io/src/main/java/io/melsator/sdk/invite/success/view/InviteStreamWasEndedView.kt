/*
 * Custom ConstraintLayout shown for an invite whose stream has ended. It inflates its layout into
 * itself and lazily exposes the action and tour buttons for callers to wire. setMainIconStyle lets
 * a caller swap the central image, resize it and toggle the dot decorations beside it.
 */
package io.melsator.sdk.invite.success.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.databinding.SlrInviteStreamEndedViewBinding
import kotlin.jvm.JvmOverloads

internal class InviteStreamWasEndedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = SlrInviteStreamEndedViewBinding.inflate(LayoutInflater.from(context), this)

    val actionBtn by lazy { binding.slrActionBtn }
    val takeTheTourBtn by lazy { binding.slrTakeTourBtn }

    /**
     * Width and height are written directly into the image's layout params, so they take pixel
     * sizes or LayoutParams constants.
     */
    fun setMainIconStyle(@DrawableRes resId: Int, showDots: Boolean, width: Int, height: Int) {
        with(binding) {
            slWatchPartyCentralIV.setImageResource(resId)
            // Changes the image's existing params object in place instead of assigning a new one.
            val layoutParams = slWatchPartyCentralIV.layoutParams
            layoutParams.width = width
            layoutParams.height = height
            // Both dot views always follow the same flag, so they are shown or hidden together.
            slDotsLeftView.visibleIf(showDots)
            slDotsRightView.visibleIf(showDots)
        }
    }

}
