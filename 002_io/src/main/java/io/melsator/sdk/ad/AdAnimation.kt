/*
 * Runs the sponsor "presented by" intro for ad screens: a logo and a presented-by label fade and
 * scale in, and then the logo settles into its final place. That place is a bottom-anchored
 * layout, a target view, or a fade-out. The ad's own views then fade in one after another.
 * Implementers supply adAnimationInterface, whose played flag chooses between the full intro and a
 * short path that only places the logo and shows the views. The full intro sets that flag at its
 * end. The top-level functions are the shared steps: setupPresentedBy sets the starting state, the
 * startPresentedByAnimation overloads play the intro, and showViewsAnimate fades the views in on
 * most paths.
 */
package io.melsator.sdk.ad

import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import coil3.asDrawable
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.target
import io.melsator.common.extensions.gone
import coil3.imageLoader
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.isAndroidTv
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.visible
import io.melsator.common.views.tools.DefaultTransitionListener
import io.melsator.common.views.tools.setAnimationTransition
import io.melsator.sdk.R

interface AdAnimation {
    /**
     * Its played flag is read at each decision point, so once any path sets it, later calls take
     * the short path.
     */
    val adAnimationInterface: AdAnimationImageInterface

    companion object {
        /**
         * These are 150 apart; showViewsAnimate reads each view's paired Int as a start delay in
         * milliseconds, so such values stagger views by 150 ms.
         */
        const val Order1 = 0
        const val Order2 = 150
        const val Order3 = 300
        const val Order4 = 450

        const val DefaultDuration = 500L
        /**
         * A cubic Bézier easing with both control points at y = 1, so progress rises fast and then
         * settles slowly into the end value.
         */
        val cubicOut: Interpolator = PathInterpolatorCompat.create(0.33f, 1f, 0.68f, 1f)
        const val DefaultDelay = 1500L
        const val Delay1 = 1000L
    }

    /**
     * Loads backgroundUrl as the root background and fades root in. On the first run it then plays
     * the intro and flies image onto topImage's on-screen position. A cancelled background request
     * runs neither path, leaving root invisible and onEnd uncalled.
     */
    fun setupPresentedByAnimationTop(
        root: ConstraintLayout,
        backgroundUrl: String?,
        image: ImageView,
        topImage: ImageView,
        slPresentedByTV: TextView,
        views: List<Pair<View, Int>>,
        onEnd: (() -> Unit)? = null
    ) {
        // Both stay hidden until the background request ends, so the fade-in starts from a known
        // state.
        root.invisible()
        topImage.invisible()
        val context = root.context
        val onBackgroundLoaded = {
            root.alpha = 0f
            root.visible()
            root
                .animate()
                .setDuration(DefaultDuration)
                .alpha(1f)
                .withEndAction {
                    // The flag is read when the fade ends, not when the method is called, so a run
                    // that finished meanwhile is respected.
                    if (adAnimationInterface.animationPlayed) {
                        views.showViewsAnimate()
                        onEnd?.invoke()
                        return@withEndAction
                    }
                    // Starts the label transparent and the logo at 0.7 scale, and hides every view
                    // before the intro reveals them.
                    setupPresentedBy(image, slPresentedByTV, views)
                    // The three-argument overload fades the label in and grows the logo to full
                    // size, then runs the move below.
                    startPresentedByAnimation(
                        image = image,
                        tv = slPresentedByTV
                    ) {
                        // Waits DefaultDelay (1500 ms) before moving, and drops the label with no
                        // delay once the move starts.
                        animateViewToTarget(
                            view = image,
                            target = topImage,
                            onStart = {
                                hidePresentedByTV(slPresentedByTV, 0L)
                            }
                        ) {
                            views.showViewsAnimate()
                            onEnd?.invoke()
                            // The flag is set only after the whole sequence, so an interrupted run
                            // plays in full next time.
                            adAnimationInterface.setAnimationPlayed()
                        }
                    }
                }
                .start()
        }
        // Error and success both call onBackgroundLoaded, so a missing or failed background only
        // loses the drawable, not the animation.
        val request = ImageRequest.Builder(context)
            .data(backgroundUrl)
            .listener(object : ImageRequest.Listener {
                override fun onStart(request: ImageRequest) {}
                override fun onCancel(request: ImageRequest) {}
                override fun onError(request: ImageRequest, result: ErrorResult) {
                    onBackgroundLoaded()
                }

                override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                    root.background = result.image.asDrawable(context.resources)
                    onBackgroundLoaded()
                }
            })
            .build()

        context.imageLoader.enqueue(request)
    }

    /**
     * Plays the presented-by animation with the sponsor logo the first time;
     * once it has played, only fades [views] in after [DefaultDelay].
     */
    fun setupPresentedByAnimation(
        root: ConstraintLayout,
        imageContainer: ConstraintLayout,
        slImage: ImageView,
        slPresentedByTV: TextView,
        views: List<Pair<View, Int>>,
        logoUrl: String?,
        translateYAnimation: Boolean = true,
        onEnd: (() -> Unit)? = null
    ) {
        // The root stays hidden until the branch below has set up the views, so nothing shows in
        // its final state first.
        root.invisible()
        val context = imageContainer.context
        // Read once here and passed on, so the logo height and margin match the layout branch that
        // applies them.
        val isScreenPortrait = context.isScreenPortrait()
        val isAndroidTv = context.isAndroidTv()
        when {
            // Short path: the logo is put straight into its end layout and nothing scales or
            // moves.
            adAnimationInterface.animationPlayed -> {
                if (translateYAnimation) {
                    setupPresentedByAnimationPlayed(
                        image = slImage,
                        tv = slPresentedByTV,
                        logoUrl = logoUrl,
                        isScreenPortrait = isScreenPortrait,
                        isAndroidTv = isAndroidTv
                    )
                } else {
                    // Without the vertical move the label is dropped entirely and the logo is left
                    // as it is.
                    slPresentedByTV.gone()
                }
                // views must not be empty, since first() throws on an empty list. The first view's
                // handler runs the reveal 1500 ms later.
                views.first().first.postDelayed({
                    root.visible()
                    views.showViewsAnimate()
                    onEnd?.invoke()
                }, DefaultDelay)
            }
            else -> {
                // The request targets slImage so Coil draws the logo into it; the listener below
                // is added to this same builder before build().
                val loader = slImage.context.imageLoader
                val request = ImageRequest.Builder(slImage.context)
                    .data(logoUrl)
                    .target(slImage)
                if (!adAnimationInterface.animationPlayed) {
                    val playAnimation = {
                        startPresentedByAnimation(
                            root = imageContainer,
                            image = slImage,
                            tv = slPresentedByTV,
                            views = views,
                            isScreenPortrait = isScreenPortrait,
                            isAndroidTv = isAndroidTv,
                            translateYAnimation = translateYAnimation
                        ) {
                            onEnd?.invoke()
                            adAnimationInterface.setAnimationPlayed()
                        }
                    }
                    // Runs before root.visible() so the ad views are already invisible at alpha 0
                    // when the root appears.
                    setupPresentedBy(slImage, slPresentedByTV, views)
                    root.visible()
                    request.listener(object : ImageRequest.Listener {
                        override fun onStart(request: ImageRequest) {
                        }

                        override fun onCancel(request: ImageRequest) {
                        }

                        override fun onError(request: ImageRequest, result: ErrorResult) {
                            // A failed logo load still plays the intro, over whatever slImage
                            // already shows.
                            playAnimation()
                        }

                        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                            playAnimation()
                        }
                    })
                }
                // Enqueued only after the listener is attached, so the load's outcome cannot be
                // missed.
                loader.enqueue(request.build())
            }
        }
    }

    fun setupPresentedBy(
        slImage: ImageView,
        slPresentedByTV: TextView,
        views: List<Pair<View, Int>>
    ) {
        slPresentedByTV.alpha = 0f
        slImage.scaleX = .7f
        slImage.scaleY = .7f
        slImage.visible()
        // Only the view is destructured; its delay is used later by showViewsAnimate.
        views.forEach { (view) ->
            view.invisible()
            view.alpha = 0f
        }
    }
}

/**
 * Plays the intro, then either moves the logo to the bottom of root through a constraint
 * transition or fades the label and logo out. Finishes by revealing the views and calling onEnd.
 */
internal fun startPresentedByAnimation(
    root: ConstraintLayout,
    image: ImageView,
    tv: TextView,
    views: List<Pair<View, Int>>,
    isScreenPortrait: Boolean,
    isAndroidTv: Boolean,
    translateYAnimation: Boolean = true,
    onEnd: () -> Unit
) {
    tv.alpha = 0f
    // Unlike setupPresentedBy, the logo also starts fully transparent, so it fades as well as
    // grows.
    image.alpha = 0f
    image.scaleX = 0.7f
    image.scaleY = 0.7f

    tv.animate()
        .alpha(1f)
        .setDuration(AdAnimation.DefaultDuration).start()

    val showAndFinish = {
        views.showViewsAnimate()
        onEnd()
    }

    // Runs once the logo has reached full size, which is 150 ms delay plus 500 ms of animation
    // after the call.
    startPresentedByAnimation(image, tv) {

        if (translateYAnimation) {
            // A vertical bias of 1 pins the logo to the bottom of its constraints. Its height and
            // margins come from the same helpers used by setupPresentedByAnimationPlayed, so both
            // paths end in the same layout.
            root.setAnimationTransition {
                it.setVerticalBias(image.id, 1f)
                it.setMargin(image.id, ConstraintSet.BOTTOM, getLogoMargin(isScreenPortrait, isAndroidTv))
                it.setMargin(image.id, ConstraintSet.TOP, root.resources.getDimensionPixelSize(R.dimen.slr_activity_vertical_margin))
                it.constrainHeight(image.id, getLogoHeight(isScreenPortrait, isAndroidTv))

                // The bounds change waits 1500 ms, then runs for 500 ms with a decelerating curve.
                return@setAnimationTransition ChangeBounds().apply {
                    interpolator = DecelerateInterpolator()
                    startDelay = AdAnimation.DefaultDelay
                    duration = AdAnimation.DefaultDuration

                    addListener(object : DefaultTransitionListener {
                        override fun onTransitionStart(transition: Transition) {
                            hidePresentedByTV(tv)
                        }

                        override fun onTransitionEnd(transition: Transition) {
                            // The views appear only after the logo has reached its new bounds.
                            showAndFinish()
                        }
                    })
                }
            }
        } else {
            // The label is index 0 and the logo is index 1. Both start fading together after 1500
            // ms with equal durations, so the logo's end action comes last in practice.
            listOf(tv, image).forEachIndexed { index, view ->
                view.animate()
                    .alpha(0f)
                    .setStartDelay(AdAnimation.DefaultDelay)
                    .setDuration(AdAnimation.DefaultDuration)
                    .withEndAction {
                        // gone() frees their layout space once they are invisible.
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
 * Applies the end state of the bottom-anchored intro at once, for screens where the intro already
 * ran. The label is removed and the logo is reloaded.
 */
internal fun setupPresentedByAnimationPlayed(
    image: ImageView,
    tv: TextView,
    logoUrl: String?,
    isScreenPortrait: Boolean,
    isAndroidTv: Boolean,
) {
    tv.gone()
    image.context.imageLoader.enqueue(
        ImageRequest.Builder(image.context)
            .data(logoUrl)
            .target(image)
            .build()
    )

    // The cast throws unless image's parent is a ConstraintLayout. Reassigning layoutParams
    // below is what triggers the relayout.
    val params = image.layoutParams as ConstraintLayout.LayoutParams
    // These values match the constraint changes in the transition of startPresentedByAnimation.
    params.verticalBias = 1f
    params.height = getLogoHeight(isScreenPortrait, isAndroidTv)
    params.bottomMargin = getLogoMargin(isScreenPortrait, isAndroidTv)
    params.topMargin = image.resources.getDimensionPixelSize(R.dimen.slr_activity_vertical_margin)
    image.layoutParams = params
}

/**
 * Each view is reset to alpha 0, made visible, then faded to 1 over 500 ms after its own delay.
 * For delays 0 and 150, the fades end at 500 ms and 650 ms.
 */
internal fun List<Pair<View, Int>>.showViewsAnimate() {
    for ((view, startDelay) in this) {
        view.alpha = 0f
        view.visible()
        view.animate()
            .setStartDelay(startDelay.toLong())
            .setDuration(AdAnimation.DefaultDuration)
            .alpha(1f)
            .start()
    }
}

/**
 * The default delay lets the label stay readable for 1500 ms before its 500 ms fade.
 */
internal fun hidePresentedByTV(tv: TextView, startDelay: Long = AdAnimation.DefaultDelay) {
    tv.animate()
        .alpha(0f)
        .setStartDelay(startDelay)
        .setDuration(AdAnimation.DefaultDuration)
        .withEndAction {
            // gone() runs after the fade, so the label disappears visually first and only then
            // stops taking space.
            tv.gone()
        }
        .start()
}

/**
 * Moves view so its top-left corner lands on target's top-left corner on screen, after
 * DefaultDelay. onStart and onEnd bracket the move.
 */
internal fun animateViewToTarget(view: View, target: View, onStart: Runnable, onEnd: Runnable) {
    val location = IntArray(2)
    target.getLocationOnScreen(location)
    val targetX = location[0]
    val targetY = location[1]

    val movingViewLocation = IntArray(2)
    view.getLocationOnScreen(movingViewLocation)
    val movingViewX = movingViewLocation[0]
    val movingViewY = movingViewLocation[1]

    // Screen positions are sampled now, so both views must already be laid out. For example,
    // target at (100, 40) and view at (100, 600) give a delta of (0, -560), moving the view up 560
    // px.
    val deltaX = (targetX - movingViewX).toFloat()
    val deltaY = (targetY - movingViewY).toFloat()

    // translationXBy/YBy add to the current translation, so an already offset view still ends up
    // on target.
    view.animate()
        .translationXBy(deltaX)
        .translationYBy(deltaY)
        .setStartDelay(AdAnimation.DefaultDelay)
        .setDuration(AdAnimation.DefaultDuration)
        .setInterpolator(AccelerateDecelerateInterpolator())
        .withStartAction(onStart)
        .withEndAction(onEnd)
        .start()
}

/**
 * Fades the label in and brings the logo from its current alpha and scale to 1. The logo starts
 * 150 ms later, so onEnd fires about 650 ms after the call.
 */
internal fun startPresentedByAnimation(image: ImageView, tv: TextView, onEnd: Runnable) {
    tv.animate()
        .alpha(1f)
        .setDuration(AdAnimation.DefaultDuration)
        .start()

    image.animate()
        .alpha(1f).scaleX(1f).scaleY(1f)
        .setStartDelay(150)
        .setDuration(AdAnimation.DefaultDuration)
        .withEndAction(onEnd)
        .start()
}
