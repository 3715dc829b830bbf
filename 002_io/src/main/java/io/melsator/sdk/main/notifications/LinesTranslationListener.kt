/*
 * Copies each frame of a float ValueAnimator into the lines view's horizontal offset, so the
 * animator's range sets where the lines slide from and to.
 */
package io.melsator.sdk.main.notifications

import android.animation.ValueAnimator
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding

 internal class LinesTranslationListener(
     private val binding: SlrItemNotificationPredictionResultBinding,
 ) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        binding.slLinesV.translationX = valueAnimator.animatedValue as Float
    }
}
