/*
 * Hides the flag rectangle once the animator it listens to finishes, while start, repeat and
 * cancel are ignored.
 */
package io.melsator.sdk.main.notifications

import android.animation.Animator
import io.melsator.common.extensions.gone
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding

 class HideFlagRectOnEnd(
     private val binding: SlrItemNotificationPredictionResultBinding
 ) : Animator.AnimatorListener {
    override fun onAnimationRepeat(p0: Animator) {}

    /**
     * A cancelled Animator still calls onAnimationEnd, so the rectangle is hidden on cancel too.
     */
    override fun onAnimationEnd(p0: Animator) { binding.slFlagRectView.gone() }

    override fun onAnimationCancel(p0: Animator) {}

    override fun onAnimationStart(p0: Animator) {}
}
