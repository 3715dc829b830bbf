/*
 * Vertical layout that shows an optional title and an optional Lottie animation, and animates
 * itself in or out. setData fills both views. show and hide each cancel any running animator
 * before starting the one from getAlphaSlideAnimator, so only one transition runs at a time.
 * release cancels the last one.
 */
package io.melsator.sdk.calls.call.view

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.airbnb.lottie.LottieAnimationView
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrWatchPartyInfoViewBinding

class WatchPartyInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = SlrWatchPartyInfoViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Keeps the most recent show or hide animator so that the next call or release can cancel it.
     */
    private var animator: Animator? = null

    init {
        orientation = VERTICAL
    }

    val lottieView: LottieAnimationView by lazy { binding.slLottieView }

    fun setData(text: String?, lottieFile: String?) {
        binding.slTitleTV.text = text
        // INVISIBLE rather than GONE keeps the title's space, so null or empty text does not shift
        // the layout.
        binding.slTitleTV.visibility = if (text.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        lottieFile?.let {
            binding.slLottieView.apply {
                this.setAnimation(it)
                // Resetting progress to 0 makes the new animation play from its start.
                this.progress = 0.0f
                this.playAnimation()
            }
        }
        // When lottieFile is null, the animation view is hidden and no new animation is loaded.
        binding.slLottieView.visibleIf(lottieFile != null)
    }

    fun show(animDuration: Long) {
        animator?.cancel()
        animator = this.getAlphaSlideAnimator(
            visible = true,
            duration = animDuration,
            slidingPixel = resources.getDimensionPixelSize(R.dimen.slr_watch_party_minified_slide_distance)
        )
        animator?.start()
    }

    fun hide(animDuration: Long) {
        animator?.cancel()
        animator = this.getAlphaSlideAnimator(
            visible = false,
            duration = animDuration,
            slidingPixel = resources.getDimensionPixelSize(R.dimen.slr_watch_party_minified_slide_distance)
        )
        animator?.start()
    }

    fun release() {
        animator?.cancel()
    }
}
