/*
 * Animates a full-screen transition once per instance: the margins and player corner radius of the
 * last recorded screen size shrink linearly to zero over 200 ms. Each frame goes to the fragment's
 * delegate and is written back as the last size. The offset and overlay flag passed in do not
 * affect the result.
 */
package io.melsator.sdk.main

import android.animation.ValueAnimator
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.SLRAppHost

internal class FullScreenOffSet(
    val fragment: MelsaTorFragment,
    val navigator: MelsaTorNavigator
) : ScreenOffset {

    /**
     * Stored on the navigator, so the value outlives this object and is shared with whatever else
     * reads it there.
     */
    override var lastSize: SLRAppHost.SLRScreenSize?
        get() = navigator.lastScreenSize
        set(value) {
            navigator.lastScreenSize = value
        }
    private var started = false

    override fun offset(offset: Float, isTopOverlay: Boolean) {
        val startSize = lastSize
        SLRLog.i(
            FullScreenOffSet::class.java.simpleName,
            "started $started lastSize $lastSize"
        )
        // With no recorded size there is nothing to shrink; started stays false, so a later call
        // can still run the animation.
        if (started || startSize == null) {
            return
        }
        started = true
        val animator = ValueAnimator.ofFloat(1f, 0f)
        // shrinks the margins of the size captured at start down to zero
        animator.addUpdateListener {
            val alpha = animator.animatedValue as Float
            // For example, at alpha 0.5 an end margin of 45 becomes 22, because toInt truncates
            // toward zero.
            val endMargin = (alpha * startSize.endMargin).toInt()
            val topMargin = (alpha * startSize.topMargin).toInt()
            val startMargin = (alpha * startSize.startMargin).toInt()

            val screenSize = SLRAppHost.SLRScreenSize(
                0,
                0,
                playerCornerRadius = alpha * startSize.playerCornerRadius,
                topMargin = topMargin,
                bottomMargin = (alpha * startSize.bottomMargin).toInt(),
                startMargin = startMargin,
                endMargin = endMargin
            )
            fragment.delegate?.onScreenSizeChanged(screenSize)
            SLRLog.i(
                FullScreenOffSet::class.java.simpleName,
                "screenSize $screenSize"
            )
            lastSize = screenSize
        }

        animator.duration = 200L
        animator.start()
    }
}
