/*
 * Shows the flag rectangle when the animator it listens to starts. End, cancel and repeat leave it
 * as it is, so it stays visible after the animation unless another step hides it.
 */
package io.melsator.sdk.main.notifications

import android.animation.Animator
import io.melsator.common.extensions.visible
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding

 class ShowFlagRectOnStart(
     private val binding: SlrItemNotificationPredictionResultBinding
 ) : Animator.AnimatorListener {
    override fun onAnimationRepeat(p0: Animator) {}

    override fun onAnimationEnd(p0: Animator) {}

    override fun onAnimationCancel(p0: Animator) {}

    override fun onAnimationStart(p0: Animator) { binding.slFlagRectView.visible() }
}
