/*
 * Participant tile that inflates its layout and gives the base class its name, avatar, mute and
 * ripple views. It also attaches a video stream's renderer, fades the name label in and out, and
 * resizes its parts to a CellParams. The animators it returns are not started.
 */
package io.melsator.sdk.calls.call.view.full

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.voximplant.sdk.call.IVideoStream
import com.voximplant.sdk.call.RenderScaleType
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.calls.call.view.WatchPartyBaseParticipantView
import io.melsator.sdk.calls.call.view.WaveRippleView
import io.melsator.sdk.databinding.SlrWatchPartyParticipantViewBinding

class WatchPartyParticipantView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : WatchPartyBaseParticipantView(context, attrs, defStyleAttr) {

    /**
     * Inflating with this view as parent attaches the layout's children at construction, before
     * any lazy view below is read.
     */
    private val binding: SlrWatchPartyParticipantViewBinding =
        SlrWatchPartyParticipantViewBinding.inflate(LayoutInflater.from(context), this)

    override val nameView: TextView by lazy {
        binding.slContactNameTV
    }

    override val avatarView: ImageView by lazy {
        binding.slContactIV
    }

    override val mutedView: View by lazy {
        binding.slMutedView
    }

    override val rippleView: WaveRippleView by lazy {
        binding.slRippleView
    }

    /**
     * Moves the renderer from the old stream to the new one with fill scaling; a null new stream
     * hides the video surface.
     */
    override fun showVideo(oldStream: IVideoStream?, newStream: IVideoStream?, isLocal: Boolean) {
        oldStream?.removeVideoRenderer(binding.slVideoView)
        newStream?.addVideoRenderer(binding.slVideoView, RenderScaleType.SCALE_FILL)
        binding.slVideoView.visibleIf(newStream != null)
    }

    fun showNameLabel() {
        binding.slNameContainer.visible()
    }

    fun hideNameLabel() {
        binding.slNameContainer.gone()
    }

    /**
     * Sets the label visible at full opacity before returning; the animator then fades it to 0 and
     * marks it gone at the end, so it stops taking layout space.
     */
    fun getHideNameLabelAnimator(animDuration: Long, delay: Long): Animator {
        binding.slNameContainer.alpha = 1f
        showNameLabel()
        return getNameLabelAnimator(1f, 0f, animDuration, delay) {
            hideNameLabel()
        }
    }

    /**
     * The label becomes visible but fully transparent right away, so it stays unseen through the
     * start delay until the fade-in runs.
     */
    fun getShowNameLabelAnimator(animDuration: Long, delay: Long): Animator {
        binding.slNameContainer.alpha = 0f
        showNameLabel()
        return getNameLabelAnimator(0f, 1f, animDuration, delay)
    }

    private fun getNameLabelAnimator(
        startAlpha: Float,
        endAlpha: Float,
        animDuration: Long,
        delay: Long,
        animEnd: (() -> Unit)? = null
    ): Animator {
        // Each interpolated value is written straight into the label's alpha, eased in and out
        // over animDuration after startDelay.
        return ValueAnimator.ofFloat(startAlpha, endAlpha).apply {
            addUpdateListener {
                val alpha = it.animatedValue as Float
                binding.slNameContainer.alpha = alpha
            }
            // The end action is attached only for the fade-out; onAnimationEnd also fires on
            // cancel, so a cancelled fade-out still hides the label.
            if (animEnd != null) {
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        animEnd()
                    }
                })
            }
            duration = animDuration
            startDelay = delay
            interpolator = AccelerateDecelerateInterpolator()
        }
    }

    fun applyCellParams(cellParams: CellParams) {
        this.layoutParams.run {
            // Comparing first skips reassigning params and relayout when the size is unchanged.
            if (width != cellParams.width || height != cellParams.height) {
                width = cellParams.width
                height = cellParams.height
                this@WatchPartyParticipantView.layoutParams = this
                requestLayout()
            }
        }
        binding.slNameContainer.layoutParams.run {
            if (height != cellParams.nameGradientHeight) {
                height = cellParams.nameGradientHeight
                binding.slNameContainer.layoutParams = this
            }
        }
        // Avatar and ripple are kept square: only height is compared, and width is set to match
        // it.
        binding.slContactIV.layoutParams.run {
            if (height != cellParams.avatarHeight) {
                height = cellParams.avatarHeight
                width = cellParams.avatarHeight
                binding.slContactIV.layoutParams = this
            }
        }
        binding.slRippleView.layoutParams.run {
            if (height != cellParams.rippleHeight) {
                height = cellParams.rippleHeight
                width = cellParams.rippleHeight
                binding.slRippleView.layoutParams = this
            }
        }
        // The ripple's base size follows the avatar, and its scale is rippleHeight over
        // avatarHeight, so 120 and 80 give 1.5.
        binding.slRippleView.setRippleSize(cellParams.avatarHeight)
        binding.slRippleView.setRippleScale(cellParams.rippleHeight.toFloat() / cellParams.avatarHeight)
    }

}
