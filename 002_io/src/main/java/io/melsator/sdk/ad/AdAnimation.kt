package io.melsator.sdk.ad

import android.view.View
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.animation.PathInterpolatorCompat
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

/**
 * Default methods that run the "presented by" intro; adAnimationInterface.animationPlayed picks
 * between the full sequence and a plain fade-in of the views.
 */
interface AdAnimation {
    val adAnimationInterface: AdAnimationImageInterface

    companion object {
        /**
         * Offsets step by 150 from 0 to 450.
         */
        const val Order1 = 0
        const val Order2 = 150
        const val Order3 = 300
        const val Order4 = 450

        const val DefaultDuration = 500L
        /**
         * Cubic Bezier from (0,0) to (1,1) with both control points at y = 1, so values rise fast
         * and settle gently (ease-out).
         */
        val cubicOut: Interpolator = PathInterpolatorCompat.create(0.33f, 1f, 0.68f, 1f)
        const val DefaultDelay = 1500L
        const val Delay1 = 1000L
    }

    fun setupPresentedByAnimationTop(
        root: ConstraintLayout,
        backgroundUrl: String?,
        image: ImageView,
        topImage: ImageView,
        slPresentedByTV: TextView,
        views: List<Pair<View, Int>>,
        onEnd: (() -> Unit)? = null
    ) {
        // Root stays hidden until the background request succeeds or fails, so it never shows half
        // drawn.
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
                    val endAction = onEnd?.let { Runnable(it) }
                    // Read when the fade ends, not at call time, so a flag set meanwhile still
                    // shortens this run.
                    if (adAnimationInterface.animationPlayed) {
                        showViewsAnimate(views, endAction)
                        return@withEndAction
                    }
                    // Sets the start state (text alpha 0, logo at 0.7 scale, views hidden) before
                    // the intro animates from it.
                    setupPresentedBy(image, slPresentedByTV, views)
                    startPresentedByAnimation(
                        image = image,
                        tv = slPresentedByTV
                    ) {
                        animateViewToTarget(
                            view = image,
                            target = topImage,
                            onStart = {
                                hidePresentedByTV(slPresentedByTV, 0L)
                            }
                        ) {
                            showViewsAnimate(views, endAction)
                            // Set only after the whole sequence ends; if it is cut short, the next
                            // call plays it again.
                            adAnimationInterface.setAnimationPlayed()
                        }
                    }
                }
                .start()
        }
        val request = ImageRequest.Builder(context)
            .data(backgroundUrl)
            .listener(object : ImageRequest.Listener {
                // A cancelled request never calls onBackgroundLoaded, so the root stays invisible.
                override fun onStart(request: ImageRequest) {}
                override fun onCancel(request: ImageRequest) {}
                // A failed load still shows the root, just without a background.
                override fun onError(request: ImageRequest, result: ErrorResult) {
                    onBackgroundLoaded()
                }

                override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                    // The background is replaced only on success.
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
        // Hidden until a branch below decides how to reveal it.
        root.invisible()
        val context = imageContainer.context
        val isScreenPortrait = context.isScreenPortrait()
        val isAndroidTv = context.isAndroidTv()
        // Wrapped as a Runnable for the view animators; null when onEnd is null.
        val endAction = onEnd?.let { Runnable(it) }
        when {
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
                    slPresentedByTV.gone()
                }
                // Needs a non-empty views list: first() throws on an empty one. The first view's
                // handler runs the reveal after 1500 ms.
                views.first().first.postDelayed({
                    root.visible()
                    showViewsAnimate(views, endAction)
                }, DefaultDelay)
            }
            else -> {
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
                            // onEnd runs before the flag is set.
                            onEnd?.invoke()
                            adAnimationInterface.setAnimationPlayed()
                        }
                    }
                    // Start state is applied before root becomes visible, so the views never flash
                    // at full alpha.
                    setupPresentedBy(slImage, slPresentedByTV, views)
                    root.visible()
                    request.listener(object : ImageRequest.Listener {
                        override fun onStart(request: ImageRequest) {
                        }

                        // On cancel the animation never starts and the flag stays false.
                        override fun onCancel(request: ImageRequest) {
                        }

                        // Error and success both start the animation, so a missing logo never
                        // stalls the intro.
                        override fun onError(request: ImageRequest, result: ErrorResult) {
                            playAnimation()
                        }

                        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                            playAnimation()
                        }
                    })
                }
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
        // Only the view of each pair is used here; the Int is ignored.
        views.forEach { (view) ->
            view.invisible()
            view.alpha = 0f
        }
    }
}
