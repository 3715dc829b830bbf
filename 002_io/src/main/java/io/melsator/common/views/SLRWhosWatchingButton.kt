/*
 * A horizontal pill view that shows a count with a rolling digit ticker and offers a one-off
 * tooltip pointing at itself. setCount changes the ticker and can pulse the background and scale;
 * visible fades the view and show slides it off or back, and both report through
 * visibilityUpdated. showTooltip forwards to a DefaultViewTooltipHandler built in init. The
 * builder lambda given to that handler configures a ViewTooltip whose enter and exit animations
 * come from buildTooltipAnimation, and those animations receive the handler's close function.
 */
package io.melsator.common.views

import android.animation.Animator
import android.content.Context
import android.graphics.drawable.TransitionDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.robinhood.ticker.TickerUtils
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.visible
import io.melsator.common.tooltips.DefaultViewTooltipHandler
import io.melsator.common.tooltips.ViewTooltip
import io.melsator.common.tooltips.ViewTooltipHandler
import io.melsator.common.tooltips.ViewTooltipType
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrViewWhosWatchingBtnBinding

class SLRWhosWatchingButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ViewTooltipHandler {
    private val binding = SlrViewWhosWatchingBtnBinding.inflate(LayoutInflater.from(context), this)
    override val tooltipType: ViewTooltipType
    /**
     * Assigned in init before tooltipType is read from it, so the assignment at the top of init
     * must stay ahead of that read.
     */
    private lateinit var tooltipHandler: DefaultViewTooltipHandler
    /**
     * Starts at 0, so a first setCount(0, …) is ignored and leaves the ticker text as the layout
     * set it.
     */
    private var count = 0
    /**
     * visible passes its own value, while show calls it only when hiding, with false; both call it
     * at once, before their animation ends.
     */
    var visibilityUpdated: ((Boolean) -> Unit)? = null

    /**
     * Every read of the layout params forces the height to 24dp, so a height set in XML or by the
     * parent is overridden whenever the params are fetched. The parent's own params object is
     * changed, not a copy. Before any params are set (a button made in code, not yet added) it
     * returns null, as the parent's addView expects.
     */
    override fun getLayoutParams(): ViewGroup.LayoutParams? {
        return super.getLayoutParams()?.apply {
            height = 24F.dp
        }
    }

    init {
        // The lambda gets a close function taking shouldStoreAsShown, calls it with false first,
        // then returns the configured ViewTooltip as its last expression. That same function is
        // handed to the enter animation for the Got it button.
        tooltipHandler = DefaultViewTooltipHandler(ViewTooltipType.WHOS_WATCHING) {
            it(false)
            // Auto-hide is off, so the tooltip stays until it is closed, for example through the
            // Got it button in the enter animation.
            val tooltip = ViewTooltip.on(this)
                .distanceWithView(8F.dp)
                .withShadow(false)
                .autoHide(false, 0L)
                .arrowHeight(8F.dp)
                .arrowWidth(8F.dp)
                .padding(16F.dp, 16F.dp, 16F.dp, 16F.dp)
                .corner(16F.dp)
                .color(ContextCompat.getColor(context, R.color.slr_primaryBlue))

            // Inflated without a parent, so the layout's root params are not applied until the
            // tooltip adds the view.
            val view =
                LayoutInflater.from(context).inflate(R.layout.slr_whos_watching_tooltip, null)
            tooltip
                .customView(view)
                .animation(buildTooltipAnimation(it))
                .position(ViewTooltip.Position.TOP)
        }
        tooltipType = tooltipHandler.tooltipType

        binding.root.apply {
            // A 56dp floor keeps the pill wide when the count is a single digit.
            minimumWidth = 56F.dp
            setPadding(
                resources.getDimensionPixelSize(R.dimen.slr_bg_ww_padding_horizontal),
                resources.getDimensionPixelSize(R.dimen.slr_bg_menu_item_label_padding_top),
                resources.getDimensionPixelSize(R.dimen.slr_bg_ww_padding_horizontal),
                resources.getDimensionPixelSize(R.dimen.slr_bg_menu_item_label_padding_bottom)
            )
        }
        gravity = Gravity.CENTER
        // A TransitionDrawable resource; setCount casts the view's background to that type to run
        // the pulse.
        binding.root.background =
            ContextCompat.getDrawable(context, R.drawable.slr_whos_watching_bg_transition)
        orientation = HORIZONTAL

        binding.slWhosWatchingCountTicker.apply {
            // The digit-only character list means only numeric text rolls; setCount always
            // supplies newCount.toString().
            setAnimationDuration(400L)

            // initialize TickerView with a list of characters to be displayed
            setCharacterLists(TickerUtils.provideNumberList())
        }
    }

    fun setCount(newCount: Int, animate: Boolean) {
        // An unchanged count does nothing, so no pulse plays even when animate is true.
        if (count != newCount) {
            count = newCount
            binding.slWhosWatchingCountTicker.text = newCount.toString()

            if (animate) {
                // Pulse timeline: over 200ms the background moves to its second layer and the view
                // grows to 1.3x. The end action then scales back over 250ms and reverses the
                // background over 600ms. Scale is back at 1x after about 450ms; the colour settles
                // after about 800ms.
                val drawable = background as TransitionDrawable
                drawable.startTransition(200)
                animate().scaleX(1.3F).scaleY(1.3F)
                    .setDuration(200L)
                    .setInterpolator(AccelerateInterpolator())
                    .withEndAction {
                        drawable.reverseTransition(600)
                        animate().scaleX(1F).scaleY(1F)
                            .setDuration(250L)
                            .setInterpolator(DecelerateInterpolator())
                            .start()
                    }
                    .start()
            }
        }
    }

    /**
     * Changes only alpha, so the view keeps its place in the layout. Fading in waits 100ms, while
     * fading out starts at once.
     */
    fun visible(value: Boolean) {
        if (value) {
            animate().alpha(1F)
                .setStartDelay(100L)
                .setDuration(100L)
                .start()
        } else {
            animate().alpha(0F)
                .setDuration(100L)
                .start()
        }

        visibilityUpdated?.invoke(value)
    }

    /**
     * Slides horizontally instead of fading. Hiding shifts the view left by its own right edge.
     * For example, with left=16 and right=100, translationX is -100 and the view ends at -84..0,
     * past the parent's left edge. Showing returns it to 0; an overshoot tension of 0 means it
     * does not bounce past.
     */
    fun show(value: Boolean) {
        if (value) {
            animate().translationX(0F)
                .setInterpolator(OvershootInterpolator(0F))
                .setStartDelay(100L)
                .setDuration(200L)
                .start()
        } else {
            animate().translationX(-right.toFloat())
                .setInterpolator(DecelerateInterpolator())
                .setDuration(200L)
                .start()

            visibilityUpdated?.invoke(false)
        }
    }

    override fun showTooltip(
        show: Boolean, needAnimateOnClose: Boolean, listener: (() -> Unit)?
    ) {
        tooltipHandler.showTooltip(show, needAnimateOnClose, listener)
    }

    /**
     * Returns the tooltip's enter and exit animations; closeTooltip is the handler's close
     * function from the builder lambda.
     */
    private fun buildTooltipAnimation(closeTooltip: (shouldStoreAsShown: Boolean) -> Unit) =
        object : ViewTooltip.TooltipAnimation {
            override fun animateEnter(v: View?) {
                val tooltipView = v as ViewTooltip.TooltipView?
                val rippleView = v?.findViewById<SLRRippleView>(R.id.slrRippleView)
                val handView = v?.findViewById<SLRFingerTooltipView>(R.id.slrHandView)
                val button = v?.findViewById<MaterialButton>(R.id.slrGotItBtn)

                tooltipView?.let {
                    // The cast needs the tooltip's parent to use MarginLayoutParams; reassigning
                    // the params makes the 16dp start margin take effect.
                    val layoutParams = it.layoutParams as MarginLayoutParams
                    layoutParams.marginStart = 16F.dp
                    it.layoutParams = layoutParams
                }

                val animationDuration: Long = 800L
                // With density 1, a half-size of 24, and a finger margin of 10, X is 24-10-2 = 14.
                // With a ripple size of 48, Y is 24-48-2 = -26, which moves the hand up and right.
                val startTranslationX: Float =
                    (resources.getDimensionPixelSize(R.dimen.slr_bg_whos_watching_tooltip_ripple_half_size)
                            - resources.getDimensionPixelSize(R.dimen.slr_bg_whos_watching_tooltip_finger_margin_start)
                            - 2F.dp).toFloat()

                val startTranslationY: Float =
                    (resources.getDimensionPixelSize(R.dimen.slr_bg_whos_watching_tooltip_ripple_half_size)
                            - resources.getDimensionPixelSize(R.dimen.slr_bg_whos_watching_tooltip_ripple_size)
                            - 2F.dp).toFloat()
                // The tooltip starts hidden at zero scale and grows to full size over 800ms with a
                // slight overshoot.
                tooltipView?.alpha = 0F
                tooltipView?.scaleX = 0F
                tooltipView?.scaleY = 0F
                tooltipView?.animate()
                    ?.alpha(1F)
                    ?.scaleX(1F)
                    ?.scaleY(1F)
                    ?.setInterpolator(OvershootInterpolator(1.2f))
                    ?.setDuration(animationDuration)
                    ?.start()

                // The hand fades in and moves after a 200ms delay over 400ms. Only then does it
                // start its repeating motion with 800 and 200.
                handView?.animate()
                    ?.alpha(1F)
                    ?.translationX(startTranslationX)
                    ?.translationY(startTranslationY)
                    ?.setStartDelay(animationDuration / 4)
                    ?.setDuration(animationDuration / 2)
                    ?.setInterpolator(DecelerateInterpolator())
                    ?.withEndAction {
                        handView.startMoving(
                            animationDuration,
                            animationDuration / 4
                        ) {
                            // The ripple is shown and fired once (600ms, 200ms delay) only when
                            // the hand's callback reports true.
                            if (it) {
                                rippleView?.visible()

                                rippleView?.singleRipple(
                                    (animationDuration * 0.75F).toLong(),
                                    animationDuration / 4
                                )
                            }
                        }
                    }
                    ?.start()

                button?.setOnClickListener {
                    // True here, unlike the false call in the builder lambda, asks the handler to
                    // store the tooltip as shown.
                    closeTooltip(true)
                }
            }

            override fun animateExit(v: View?, al: Animator.AnimatorListener?) {
                val tooltipView = v as ViewTooltip.TooltipView?
                val rippleView = v?.findViewById<SLRRippleView>(R.id.slrRippleView)
                val handView = v?.findViewById<SLRFingerTooltipView>(R.id.slrHandView)
                // The hand and ripple are stopped and hidden before the fade, so neither keeps
                // animating while the tooltip disappears.
                handView?.stopMoving()
                handView?.invisible()
                rippleView?.stopRipple()
                rippleView?.invisible()

                // The listener al is attached to the fade, so the caller is told when the exit
                // finishes; the fade uses the animator's default duration.
                tooltipView?.animate()?.alpha(0F)?.setListener(al)?.start()
            }
        }
}
