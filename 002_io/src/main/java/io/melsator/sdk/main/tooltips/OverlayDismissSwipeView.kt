/*
 * Inflates a swipe-to-dismiss tutorial overlay and reveals its parts in a chained fade-in. The
 * shadow comes first, then the button, then the text, swipe background and optional indicator
 * together, and finally the finger, which starts its looping swipe. Clicks on the button are
 * reported through onCompleted. hide stops the finger and, only when given a callback, fades the
 * whole overlay out before calling it.
 */
package io.melsator.sdk.main.tooltips

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.common.extensions.getDp
import io.melsator.common.extensions.invisible
import io.melsator.sdk.databinding.SlrViewOverlayDismissSwipeBinding
import io.melsator.common.extensions.isScreenPortrait

class OverlayDismissSwipeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    internal lateinit var binding: SlrViewOverlayDismissSwipeBinding
    /**
     * Invoked on each button click; while null, clicks do nothing.
     */
    var onCompleted: (() -> Unit)? = null

    init {
        binding = SlrViewOverlayDismissSwipeBinding.inflate(LayoutInflater.from(context), this)
        binding.slrGotItBtn.setOnClickListener {
            onCompleted?.invoke()
        }
        // A clickable root consumes touches, so taps on the overlay do not reach the views beneath
        // it.
        binding.root.apply {
            isFocusable = true
            isClickable = true
        }
    }

    fun show() {
        // Orientation is read once when show is called, and it picks both the move distance and
        // the axis of the finger animation.
        val isScreenPortrait = context.isScreenPortrait()
        binding.slrShadowOverlayView.animate().alpha(1.0f)
            .setDuration(1000).withEndAction {
                binding.slrGotItBtn.animate().alpha(1.0f)
                    .setDuration(1000)
                    .withEndAction {
                        binding.slrTextView.animate().alpha(1.0f).setDuration(1000)
                            .start()
                        binding.slrSwipeBgView.animate().alpha(1.0f)
                            .setDuration(1000)
                            .withEndAction {
                                binding.slrSwipeHandView.animate()
                                    .alpha(1.0f).setDuration(1000)
                                    .withEndAction {
                                        // In portrait the finger moves 80 dp down along Y; in
                                        // landscape it moves 94 dp to the left along X, because
                                        // isScreenPortrait is also passed as the vertical flag.
                                        val moveDist = if (isScreenPortrait) {
                                            getDp(80f).toFloat()
                                        } else {
                                            -getDp(94f).toFloat()
                                        }
                                        binding.slrSwipeHandView.startMovingAnimation(
                                            1000,
                                            moveDist,
                                            isScreenPortrait
                                        )
                                    }.start()
                            }.start()
                        // This binding field is nullable, so the indicator is only animated when
                        // the inflated layout has it; its drawable is cast to Animatable and
                        // started once the fade-in ends.
                        binding.slrSwipeToDismissIndicatorView?.let {
                            it.animate().alpha(1.0f)
                                .setDuration(1000).withEndAction {
                                    (it.drawable as Animatable).start()
                                }.start()
                        }
                    }
            }.start()
    }

    /**
     * Without onEnd only the finger is stopped and hidden, and the rest of the overlay stays
     * visible.
     */
    fun hide(onEnd: (() -> Unit)? = null) {
        binding.slrSwipeHandView.stopMovingAnimation()
        binding.slrSwipeHandView.invisible()

        onEnd?.let {
            binding.root.animate().alpha(0.0f).setDuration(400).withEndAction {
                it.invoke()
            }.start()
        }
    }
}
