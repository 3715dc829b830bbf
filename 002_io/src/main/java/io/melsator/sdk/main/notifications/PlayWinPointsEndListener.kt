/*
 * When the animator it listens to ends, writes the won points from the result view into the points
 * label, then tints the sparkles Lottie animation with textColor, shows it and plays it. The other
 * three callbacks do nothing. Points are read only at that moment, so the view's points value must
 * be final before the animation ends.
 */
package io.melsator.sdk.main.notifications

import android.animation.Animator
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter

import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieFrameInfo
import com.airbnb.lottie.value.SimpleLottieValueCallback

import io.melsator.common.extensions.visible
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding

/**
 * textColor goes straight into PorterDuffColorFilter, so it must be a resolved ARGB color, not a
 * color resource id.
 */
internal class PlayWinPointsEndListener(
    private val binding: SlrItemNotificationPredictionResultBinding,
    private val view: NotificationPredictionResultView,
    private val textColor: Int
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator?) {

    }

    override fun onAnimationEnd(animation: Animator?) {
        with(binding.slYouWonPoints) {
            text = view.points.toString()
        }

        with(binding.slSparklesLottie) {
            // Tint every layer of the sparkles animation with the text color
            addValueCallback(
                KeyPath("**"), LottieProperty.COLOR_FILTER,
                object : SimpleLottieValueCallback<ColorFilter> {

                    override fun getValue(frameInfo: LottieFrameInfo<ColorFilter>?): ColorFilter {

                        // SRC_ATOP keeps each layer's own alpha and replaces its color, so the
                        // sparkle shapes keep their outline but take textColor.
                        return PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_ATOP)
                    }
                })


            // Shown before playing, so the first frames are drawn.
            visible()

            playAnimation()
        }
    }

    override fun onAnimationCancel(animation: Animator?) {

    }

    override fun onAnimationStart(animation: Animator?) {

    }
}
