/*
 * Shows a live viewer count in an animated number ticker inside a horizontal pill; the pill pulses
 * and flashes its background when the count changes, and it can fade out or slide off to the left.
 * One flag is driven by fading and one by sliding, and the two combine into onScreen. Every
 * assignment to either flag reports onScreen through visibilityUpdated. The count changes only
 * through setCount, which reports it through countChanged.
 */
package io.melsator.common.views

import android.content.Context
import android.graphics.drawable.TransitionDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.robinhood.ticker.TickerUtils
import io.melsator.common.extensions.dp
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrViewWhosWatchingBtnBinding

@Suppress("UNUSED")
internal class WhosWatchingButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr)
{
    private val binding = SlrViewWhosWatchingBtnBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Set true only after the fade-in ends, but cleared at once when the fade-out starts, so
     * listeners learn of hiding before the fade.
     */
    private var isVisible: Boolean = false
        set(value) {
            field = value
            // Fires on every assignment, even when the value does not change.
            visibilityUpdated?.invoke(onScreen)
        }

    /**
     * Set as soon as the slide-out starts, and cleared only when the slide-in animation ends.
     */
    private var isMoved: Boolean = false
        set(value) {
            field = value
            visibilityUpdated?.invoke(onScreen)
        }

    /**
     * True only when faded in and not slid away; for example, visible but moved gives false.
     */
    val onScreen: Boolean
        get() = isVisible && !isMoved

    var visibilityUpdated: ((Boolean) -> Unit)? = null

    var count = 0
        /**
         * The private setter means outside code can change the count only through setCount.
         */
        private set(value) {
            field = value
            countChanged?.invoke(value)
        }

    var countChanged: ((Int) -> Unit)? = null

    init {
        with(binding.root) {
            minimumWidth = 56f.dp

            setPadding(
                resources.getDimensionPixelSize(R.dimen.slr_bg_ww_padding_horizontal),
                resources.getDimensionPixelSize(R.dimen.slr_bg_menu_item_label_padding_top),
                resources.getDimensionPixelSize(R.dimen.slr_bg_ww_padding_horizontal),
                resources.getDimensionPixelSize(R.dimen.slr_bg_menu_item_label_padding_bottom)
            )

            gravity = Gravity.CENTER

            // setCount casts this background to TransitionDrawable when it animates.
            background = ContextCompat.getDrawable(context, R.drawable.slr_whos_watching_bg_transition)
        }

        orientation = HORIZONTAL

        with(binding.slWhosWatchingCountTicker) {
            // Digits roll for 400 ms, and the number list limits the ticker's characters to
            // digits.
            animationDuration = 400
            setCharacterLists(TickerUtils.provideNumberList())
        }
    }

    fun setCount(count: Int, animate: Boolean) {
        // The same value returns early, with no listener call, text update or pulse.
        if (this.count == count) return

        this.count = count
        binding.slWhosWatchingCountTicker.text = count.toString()

        if (animate) {
            val drawable = background as TransitionDrawable
            drawable.startTransition(200)

            // Grows to 1.3x over 200 ms while the background moves forward. Then the background
            // reverses over 600 ms and the view shrinks back over 250 ms.
            animate()
                .scaleX(1.3f)
                .scaleY(1.3f)
                .setDuration(200)
                .setInterpolator(AccelerateInterpolator())
                .withEndAction {
                    drawable.reverseTransition(600)
                    animate().scaleX(1f).scaleY(1f)
                        .setDuration(250)
                        .setInterpolator(DecelerateInterpolator())
                        .start()
                }
                .start()
        }
    }

    fun visible(visible: Boolean) {
        if (visible) {
            animate()
                .alpha(1f)
                .setStartDelay(100)
                .setDuration(100)
                .withEndAction { isVisible = true }
                .start()
        } else {
            isVisible = false
            animate().alpha(0f)
                .setDuration(100)
                .start()
        }
    }

    fun show(show: Boolean) {
        if (show) {
            // A tension of 0 gives no overshoot past zero translation.
            animate()
                .translationX(0f)
                .setInterpolator(OvershootInterpolator(0f))
                .setStartDelay(100)
                .setDuration(200).withEndAction { isMoved = false }
                .start()
        } else {
            isMoved = true

            // Here right is 0 before layout. Translating by minus right puts the right edge at the
            // parent's left edge, so right 180 gives -180.
            if (binding.root.right != 0) {
                animate().translationX(-binding.root.right.toFloat())
                    .setInterpolator(DecelerateInterpolator())
                    .setDuration(200)
                    .start()
            } else {
                // Not laid out yet: move off-screen using the minimum width plus margin
                binding.root.translationX = -(binding.root.minimumWidth.toFloat() +
                        context.resources.getDimensionPixelSize(R.dimen.slr_whos_watching_btn_margin))
            }
        }
    }
}
