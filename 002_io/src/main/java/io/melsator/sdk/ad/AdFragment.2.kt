/*
 * Animates the sponsor logo and its "presented by" caption in an ad overlay.
 * startPresentedByAnimation plays the full reveal, and setupPresentedByAnimationPlayed jumps
 * straight to its end layout. Both use the same bias, getLogoHeight and getLogoMargin, so the two
 * paths must change together. In both helpers the TV check outranks orientation.
 */
package io.melsator.sdk.ad

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.ChangeBounds
import androidx.transition.Transition

import coil.request.ImageRequest

import io.melsator.common.extensions.dp
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.imageLoader
import io.melsator.common.extensions.visible
import io.melsator.common.views.tools.DefaultTransitionListener
import io.melsator.common.views.tools.setAnimationTransition

private const val TAG = "AdFragment"
private const val LOGO_SIZE_ANDROID_TV = 36f
private const val LOGO_SIZE_PORTRAIT = 24f
private const val LOGO_SIZE_LANDSCAPE = 20f
private const val LOGO_MARGIN_ANDROID_TV = 4f
/**
 * Base timing unit: the logo scale-up lasts 1000 ms, and the bounds transition waits 1000 ms and
 * then runs for 500 ms.
 */
private const val ANIMATION_DURATION = 500L

internal fun setupPresentedByAnimationPlayed(
    slImage: ImageView,
    slPresentedByTV: TextView,
    logoUrl: String?,
    isScreenPortrait: Boolean,
    isAndroidTv: Boolean,
) {
    // There is nothing to fade out in the already-played state, so the caption is hidden at once.
    slPresentedByTV.gone()
    slImage.context.imageLoader().enqueue(ImageRequest.Builder(slImage.context)
        .data(logoUrl)
        .target(slImage)
        .build())

    (slImage.layoutParams as ConstraintLayout.LayoutParams).apply {
        verticalBias = 1f
        height = getLogoHeight(isScreenPortrait, isAndroidTv)
        bottomMargin = getLogoMargin(isScreenPortrait, isAndroidTv)
    }.also {
        slImage.layoutParams = it
    }
}

internal fun getLogoHeight(
    isScreenPortrait: Boolean,
    isAndroidTv: Boolean,
): Int = when {
    isAndroidTv -> LOGO_SIZE_ANDROID_TV.dp
    isScreenPortrait -> LOGO_SIZE_PORTRAIT.dp
    else -> LOGO_SIZE_LANDSCAPE.dp
}

internal fun getLogoMargin(isScreenPortrait: Boolean, isAndroidTv: Boolean): Int = when {
    isAndroidTv -> LOGO_MARGIN_ANDROID_TV.dp
    // Outside TV, the margin reuses the logo size constants, so a portrait logo gets a 24 dp
    // height and a 24 dp bottom margin.
    isScreenPortrait -> LOGO_SIZE_PORTRAIT.dp
    else -> LOGO_SIZE_LANDSCAPE.dp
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
