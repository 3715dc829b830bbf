package io.melsator.sdk.ad

import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import coil3.request.ImageRequest
import coil3.request.target
import io.melsator.common.extensions.gone
import coil3.imageLoader
import io.melsator.common.extensions.visible
import io.melsator.common.views.tools.DefaultTransitionListener
import io.melsator.common.views.tools.setAnimationTransition
import io.melsator.sdk.R

/**
 * Fades in the label, then fades and scales in the logo. After a 1.5 s hold, either moves the logo
 * down by a constraint transition or fades both out. Then it reveals views and calls onEnd.
 */
internal fun startPresentedByAnimation(
    root: ConstraintLayout,
    slImage: ImageView,
    slPresentedByTV: TextView,
    views: List<Pair<View, Int>>,
    isScreenPortrait: Boolean,
    isAndroidTv: Boolean,
    translateYAnimation: Boolean = true,
    onEnd: () -> Unit
) {
    // Start values that the animations run from; the logo grows from 70 % to full size.
    slPresentedByTV.alpha = 0f
    slImage.alpha = 0f
    slImage.scaleX = 0.7f
    slImage.scaleY = 0.7f

    slPresentedByTV.animate()
        .alpha(1f)
        .setDuration(500).start()

    val showAndFinish = {
        views.showViewsAnimate()
        onEnd()
    }

    startPresentedByAnimation(slImage, slPresentedByTV) {

        if (translateYAnimation) {
            root.setAnimationTransition {
                it.setVerticalBias(slImage.id, 1f)
                it.setMargin(slImage.id, ConstraintSet.BOTTOM, getLogoMargin(isScreenPortrait, isAndroidTv))
                it.setMargin(slImage.id, ConstraintSet.TOP, root.resources.getDimensionPixelSize(R.dimen.slr_activity_vertical_margin))
                it.constrainHeight(slImage.id, getLogoHeight(isScreenPortrait, isAndroidTv))

                return@setAnimationTransition ChangeBounds().apply {
                    interpolator = DecelerateInterpolator()
                    // Keeps the logo and label on screen for 1.5 s before the move.
                    startDelay = 1500
                    duration = 500

                    addListener(object : DefaultTransitionListener {
                        override fun onTransitionStart(transition: Transition) {
                            hidePresentedByTV(slPresentedByTV)
                        }

                        override fun onTransitionEnd(transition: Transition) {
                            showAndFinish()
                        }
                    })
                }
            }
        } else {
            // Both fade on the same timing; gone() then frees their layout space.
            listOf(slPresentedByTV, slImage).forEachIndexed { index, view ->
                view.animate()
                    .alpha(0f)
                    .setStartDelay(1500)
                    .setDuration(500)
                    .withEndAction {
                        view.gone()
                        // finish once the logo, the last view, has faded out
                        if (index == 1) {
                            showAndFinish()
                        }
                    }
                    .start()
            }
        }
    }
}

/**
 * Applies the logo's final state from the animated path without animating: the same bias, height
 * and margins. Keep it in sync with the constraints set in the transition below.
 */
internal fun setupPresentedByAnimationPlayed(
    slImage: ImageView,
    slPresentedByTV: TextView,
    logoUrl: String?,
    isScreenPortrait: Boolean,
    isAndroidTv: Boolean,
) {
    slPresentedByTV.gone()
    slImage.context.imageLoader.enqueue(
        ImageRequest.Builder(slImage.context)
            .data(logoUrl)
            .target(slImage)
            .build()
    )

    // The cast throws unless slImage's parent is a ConstraintLayout. Reassigning layoutParams
    // below is what triggers the relayout.
    val params = slImage.layoutParams as ConstraintLayout.LayoutParams
    params.verticalBias = 1f
    params.height = getLogoHeight(isScreenPortrait, isAndroidTv)
    params.bottomMargin = getLogoMargin(isScreenPortrait, isAndroidTv)
    params.topMargin = slImage.resources.getDimensionPixelSize(R.dimen.slr_activity_vertical_margin)
    slImage.layoutParams = params
}

/**
 * Each pair is a view and its start delay in milliseconds. end runs once per view, not once for
 * the whole list.
 */
internal fun List<Pair<View, Int>>.showViewsAnimate(end: Runnable? = null) {
    for ((view, startDelay) in this) {
        // Alpha is zeroed before the view becomes visible so it never flashes at full opacity.
        view.alpha = 0f
        view.visible()
        view.animate()
            .setStartDelay(startDelay.toLong())
            .setDuration(500)
            .withEndAction(end)
            .alpha(1f)
            .start()
    }
}

private fun hidePresentedByTV(tv: TextView, startDelay: Long = 1500) {
    tv.animate()
        .alpha(0f)
        .setStartDelay(startDelay)
        .setDuration(500)
        .withEndAction {
            tv.gone()
        }
        .start()
}

private fun animateViewToTarget(movingView: View, targetView: View, onStart: Runnable, onEnd: Runnable) {
    val location = IntArray(2)
    targetView.getLocationOnScreen(location)
    val targetX = location[0]
    val targetY = location[1]

    val movingViewLocation = IntArray(2)
    movingView.getLocationOnScreen(movingViewLocation)
    val movingViewX = movingViewLocation[0]
    val movingViewY = movingViewLocation[1]

    val deltaX = (targetX - movingViewX).toFloat()
    val deltaY = (targetY - movingViewY).toFloat()

    movingView.animate()
        .translationXBy(deltaX)
        .translationYBy(deltaY)
        .setStartDelay(1500)
        .setDuration(500)
        .setInterpolator(AccelerateDecelerateInterpolator())
        .withStartAction(onStart)
        .withEndAction(onEnd)
        .start()
}

/**
 * The logo starts 150 ms after the label, so onEnd fires about 650 ms in.
 */
private fun startPresentedByAnimation(slImage: ImageView, slPresentedByTV: TextView, onEnd: Runnable) {
    slPresentedByTV.animate()
        .alpha(1f)
        .setDuration(500)
        .start()

    slImage.animate()
        .alpha(1f).scaleX(1f).scaleY(1f)
        .setStartDelay(150)
        .setDuration(500)
        .withEndAction(onEnd)
        .start()
}
