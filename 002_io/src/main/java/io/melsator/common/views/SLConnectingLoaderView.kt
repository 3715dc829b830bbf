/*
 * Animates a row of dots that pulse one after another. Construction inflates the dots layout into
 * this container. start() raises a flag and posts each child's first pulse with a delay of 300 ms
 * per index. Each pulse grows a dot to full alpha and scale over 600 ms, shrinks it over 600 ms,
 * then calls animateDot again, so the loop runs until the flag drops. setVisibility drives start
 * and stop, and detaching only clears the flag.
 */
package io.melsator.common.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import io.melsator.common.extensions.getDp
import io.melsator.sdk.R

class SLConnectingLoaderView : ConstraintLayout {

    /**
     * Checked at the start of every pulse, so clearing it ends each dot's loop after its current
     * step.
     */
    private var isAnimating = false
    /**
     * Bumped on each start, so delayed first pulses posted by an earlier run see a newer id and do
     * nothing.
     */
    private var runId = 0

    constructor(context: Context) : super(context) {
        init(context, null, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, null)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs, defStyle)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleFromAttr: Int?) {
        inflate(context, R.layout.slr_view_connecting_loader, this)
        // Sets a fixed layout size of 36 by 8 dp, converted with getDp.
        layoutParams = LayoutParams(getDp(36f), getDp(8f))
        requestLayout()
    }

    private fun animateDot(dot: View) {
        // This guard is also the only exit from the loop that the shrink's end callback re-enters.
        if (!isAnimating)
            return

        dot.animate()
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(600)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    // The listener is cleared before chaining, because a ViewPropertyAnimator
                    // keeps its listener for later animations and would fire this callback again.
                    dot.animate().setListener(null)
                    dot.animate()
                        .alpha(if (isAnimating) 0.4f else 0f)
                        .scaleX(0.3f)
                        .scaleY(0.3f)
                        .setDuration(600)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator?) {
                                dot.animate().setListener(null)
                                // The loop re-enters through the end callback rather than a direct
                                // call, so the call stack does not grow.
                                animateDot(dot)
                            }
                        }).start()
                }
            }).start()
    }

    fun start() {
        if (isAnimating)
            return

        isAnimating = true
        // Example: a second start makes id 2, and a pending post from run 1 compares 1 with 2 and
        // skips.
        val id = ++runId
        children.forEachIndexed { index, dot ->
            dot.postDelayed({ if (id == runId) animateDot(dot) }, index * 300L)
        }
    }

    fun stop() {
        isAnimating = false
        children.forEach { dot ->
            dot.clearAnimation()
            // The listener is dropped before cancel, so the cancel does not reach an end callback
            // that would chain the next step.
            dot.animate().setListener(null)
            dot.animate().cancel()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        isAnimating = false
    }

    /**
     * Visible always calls start, which returns at once if the dots are already animating; any
     * other value stops them before super applies it.
     */
    override fun setVisibility(visibility: Int) {
        if (visibility == View.VISIBLE)
            start()
        else
            stop()

        super.setVisibility(visibility)
    }
}
