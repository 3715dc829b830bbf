@file:JvmName("AdFragmentKt")

package io.melsator.sdk.ad

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.ChangeBounds
import androidx.transition.Transition

import io.melsator.common.extensions.getDp
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.visible
import io.melsator.common.views.tools.DefaultTransitionListener
import io.melsator.common.views.tools.setAnimationTransition

private const val TAG = "AdFragment"
/**
 * Base timing unit: the logo scale-up lasts 1000 ms, and the bounds transition waits 1000 ms and
 * then runs for 500 ms.
 */
private const val ANIMATION_DURATION = 500L

/**
 * Android TV overrides orientation: 36dp on TV, else 24dp portrait, 20dp landscape.
 */
fun getLogoHeight(isScreenPortrait: Boolean, isAndroidTv: Boolean): Int = when {
    isAndroidTv -> getDp(36f)
    isScreenPortrait -> getDp(24f)
    else -> getDp(20f)
}

/**
 * TV and portrait share 24dp.
 */
fun getLogoMargin(isScreenPortrait: Boolean, isAndroidTv: Boolean): Int = when {
    isAndroidTv -> getDp(24f)
    isScreenPortrait -> getDp(24f)
    else -> getDp(20f)
}


/**
 * The set may mix view ids and classes.
 */
fun View.containsInSet(viewsToFocus: Set<Any>): Boolean {
    return viewsToFocus.contains(id) || viewsToFocus.contains(javaClass)
}

internal fun startPresentedByAnimation(
    root: ConstraintLayout,
    slImage: ImageView,
    slPresentedByTV: TextView,
    views: List<View>,
    isScreenPortrait: Boolean,
    isAndroidTv: Boolean,
    onEnd: () -> Unit,
) {
    // Stage one scales the logo to full size. The layout transition is only built once this
    // finishes.
    slImage.animate().scaleX(1f).scaleY(1f).setDuration(ANIMATION_DURATION * 2).withEndAction {
        root.setAnimationTransition {
            it.setVerticalBias(slImage.id, 1f)
            it.setMargin(slImage.id,
                ConstraintSet.BOTTOM,
                getLogoMargin(isScreenPortrait, isAndroidTv))
            it.constrainHeight(slImage.id, getLogoHeight(isScreenPortrait, isAndroidTv))

            ChangeBounds().apply {
                interpolator = DecelerateInterpolator()
                addListener(object : DefaultTransitionListener {
                    override fun onTransitionEnd(transition: Transition) {
                        // Extra views fade from their current alpha to 1 once the logo has
                        // settled, and then onEnd reports completion.
                        views.forEach {
                            it.visible()
                            it.animate().alpha(1f).start()
                        }
                        onEnd()
                    }

                    override fun onTransitionStart(transition: Transition) {
                        slPresentedByTV.animate().alpha(0f).withEndAction {
                            slPresentedByTV.gone()
                        }.start()
                    }
                })
                // With the scale-up before it, the logo starts moving about 2000 ms after the call
                // and settles at about 2500 ms.
                startDelay = ANIMATION_DURATION * 2
                duration = ANIMATION_DURATION
            }
        }
    }.start()

    // This runs alongside the scale-up: the caption fades in after 150 ms and fades out again when
    // the bounds transition starts.
    slPresentedByTV.animate().alpha(1f).setStartDelay(150L).start()
}
