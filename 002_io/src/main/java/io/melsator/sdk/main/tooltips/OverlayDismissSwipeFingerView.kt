/*
 * Shows a finger image that repeatedly slides along one axis and fades out, as a swipe hint.
 * startMovingAnimation records the starting translation and starts a loop in animateMoving, which
 * moves the view by the given distance, fades it out, snaps it back and reposts itself after the
 * cycle delay. The playing flag is shared state: stopMovingAnimation and detaching clear it, and
 * the loop ends at its next check.
 */
package io.melsator.sdk.main.tooltips

import android.content.Context
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.AppCompatImageView
import io.melsator.sdk.R

class OverlayDismissSwipeFingerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    init {
        setImageResource(R.drawable.slr_ic_finger)
    }

    private var playing: Boolean = false
    private var defaultTranslationValue: Float = 0.0f

    private fun animateMoving(
        animationDuration: Long,
        isVerticalDirection: Boolean,
        newValue: Float,
        movingCycleDelay: Long = 1000L,
    ) {
        // Checked on every repost, so after playing is cleared the next cycle returns here, though
        // a move already running still finishes.
        if (!playing) return
        alpha = 1.0f
        (if (isVerticalDirection) animate().translationY(newValue) else animate().translationX(
            newValue
        ))
            .alpha(0.8f)
            .setInterpolator(DecelerateInterpolator())
            .setDuration(animationDuration)
            .withEndAction {
                // The 150 ms fade-out and the repost below start together; the reset to the stored
                // start happens when the fade ends, so each cycle begins from the original
                // position.
                animate().alpha(0.0f).setDuration(150).withEndAction {
                    if (isVerticalDirection) {
                        translationY = defaultTranslationValue
                    } else {
                        translationX = defaultTranslationValue
                    }
                }

                postDelayed(
                    { animateMoving(animationDuration, isVerticalDirection, newValue, movingCycleDelay) },
                    movingCycleDelay
                )
            }.start()
    }

    fun startMovingAnimation(
        animationDuration: Long,
        distance: Float,
        isVerticalDirection: Boolean = true,
        movingCycleDelay: Long = 2000L,
    ) {
        if (playing) return
        playing = true
        // Captured once per start and used as the base for the target, e.g. translationY 0 with
        // distance 80 moves to 80 and resets to 0.
        defaultTranslationValue = if (isVerticalDirection) translationY else translationX

        postDelayed({
            animateMoving(
                animationDuration,
                isVerticalDirection,
                defaultTranslationValue + distance,
                movingCycleDelay
            )
        }, 0L)
    }

    fun stopMovingAnimation() {
        playing = false
        defaultTranslationValue = 0.0f
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing the flag here makes any cycle posted after detaching return without animating.
        stopMovingAnimation()
    }
}
