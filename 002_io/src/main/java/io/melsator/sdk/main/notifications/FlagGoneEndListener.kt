/*
 * Hides the flag rectangle of a prediction-result item when an animator finishes; the other three
 * animator callbacks do nothing.
 */
package io.melsator.sdk.main.notifications

import android.animation.Animator

import io.melsator.common.extensions.gone
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding

internal class FlagGoneEndListener(
    private val binding: SlrItemNotificationPredictionResultBinding
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator?) {

    }

    override fun onAnimationEnd(animation: Animator?) {

        with(binding.slFlagRectView) {

            // Android also calls onAnimationEnd after a cancel, so a cancelled animator still
            // hides the flag.
            gone()

        }
    }

    override fun onAnimationCancel(animation: Animator?) {

    }

    override fun onAnimationStart(animation: Animator?) {

    }
}
