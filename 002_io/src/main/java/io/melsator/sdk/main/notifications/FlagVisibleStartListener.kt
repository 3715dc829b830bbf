/*
 * Shows the flag rectangle of a prediction-result item as soon as an animator starts; the repeat,
 * end and cancel callbacks do nothing.
 */
package io.melsator.sdk.main.notifications

import android.animation.Animator

import io.melsator.common.extensions.visible
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding

internal class FlagVisibleStartListener(
    private val binding: SlrItemNotificationPredictionResultBinding
) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator?) {

    }

    override fun onAnimationEnd(animation: Animator?) {

    }

    override fun onAnimationCancel(animation: Animator?) {

    }

    override fun onAnimationStart(animation: Animator?) {

        with(binding.slFlagRectView) {

            // Pairs with FlagGoneEndListener, which can hide the flag again when an animator ends.
            visible()
        }
    }
}
