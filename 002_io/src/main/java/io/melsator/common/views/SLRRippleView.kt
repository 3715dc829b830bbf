/*
 * Runs an animated pulse made of two images centred in this layout, driven by
 * ViewPropertyAnimator. startRipple and stopRipple toggle the shared playing flag. startRipple
 * also bumps a generation counter that each scheduled restart checks, so callbacks from an earlier
 * run cannot revive the loop. singleRipple drives the first image on its own, outside that flag.
 */
package io.melsator.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout

import io.melsator.common.extensions.dp
import io.melsator.sdk.R

/**
 * Two 40dp ripple images grow to fill this view and fade out. They are staggered and loop until
 * stopRipple; singleRipple plays one cycle of the first ripple only.
 */
class SLRRippleView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var playing = false
    /**
     * Incremented on every start; a scheduled restart proceeds only if it still matches the value
     * captured when its cycle began.
     */
    private var generation = 0

    var firstRipple: ImageView
    var secondRipple: ImageView

    init {
        firstRipple = ImageView(context)
        firstRipple.layoutParams = LayoutParams(40f.dp, 40f.dp)
        firstRipple.setImageResource(R.drawable.sl_bg_menu_ripple)

        secondRipple = ImageView(context)
        secondRipple.layoutParams = LayoutParams(40f.dp, 40f.dp)
        secondRipple.setImageResource(R.drawable.sl_bg_menu_ripple)

        gravity = Gravity.CENTER

        addView(firstRipple)
        addView(secondRipple)
    }

    private fun triggerRipple(ripple: ImageView, delay: Long) {
        if (!playing) return
        val cycle = generation

        ripple.animate()
            .setInterpolator(DecelerateInterpolator())
            .scaleY(height.toFloat() / ripple.height)
            .scaleX(width.toFloat() / ripple.width)
            .alpha(0f)
            .setStartDelay(delay)
            .setDuration(1500 - delay / 2)
            .withEndAction {
                ripple.scaleX = 1f
                ripple.scaleY = 1f
                ripple.alpha = 1f

                if (isAttachedToWindow)
                    postDelayed({ if (cycle == generation) triggerRipple(ripple, delay) }, 500 - delay / 2)
                else if (cycle == generation)
                    // A detached view stops the loop and clears the flag, so a later startRipple
                    // can begin again.
                    playing = false
            }.start()
    }

    fun startRipple() {
        if (!playing) {
            playing = true
            generation++
            post {
                triggerRipple(firstRipple, 0L)
                triggerRipple(secondRipple, 600L)
            }
        }
    }

    fun stopRipple() {
        // Does not cancel running animations; each ripple finishes its current cycle, and then
        // triggerRipple returns early.
        playing = false
    }

    /**
     * One ripple that grows and fades once over [duration] ms after [startDelay] ms; it does not
     * loop and does not start the staggered pair.
     */
    fun singleRipple(duration: Long, startDelay: Long) {
        post {
            // Cancelling also skips the pending end action of a looping cycle, because end actions
            // run only on normal completion, so the first ripple leaves the loop.
            firstRipple.animate().cancel()
            firstRipple.scaleX = 1f
            firstRipple.scaleY = 1f
            firstRipple.alpha = 1f
            firstRipple.animate()
                .setInterpolator(DecelerateInterpolator())
                .scaleY(height.toFloat() / firstRipple.height)
                .scaleX(width.toFloat() / firstRipple.width)
                .alpha(0f)
                .setStartDelay(startDelay)
                .setDuration(duration)
                .withEndAction {
                    // Alpha is not restored here, so the ripple stays transparent after the single
                    // run.
                    firstRipple.scaleX = 1f
                    firstRipple.scaleY = 1f
                }.start()
        }
    }
}
