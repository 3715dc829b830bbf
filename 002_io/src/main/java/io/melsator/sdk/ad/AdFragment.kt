package io.melsator.sdk.ad

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import io.melsator.common.extensions.imageLoader
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.isAndroidTv
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.utils.SLRLog
import io.melsator.common.viewmodel.AnalyticEvent
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.main.DuckingRequest
import io.melsator.sdk.main.SLROverlayMode
import io.melsator.sdk.main.promotion.openPopup
import io.melsator.sdk.main.promotion.setRootImage
import io.melsator.sdk.main.promotion.setupLBar
import io.melsator.sdk.main.setupOverlayBg
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.overlay.OverlayFragment

/**
 * Base for ad overlay screens: subclasses supply the bound views and the two ad interfaces, and
 * this class wires them to the sponsorship, banner and background flows.
 */
abstract class AdFragment(
    @LayoutRes contentLayoutId: Int,
    viewBinder: ((View) -> ViewBinding)? = null,
) : OverlayFragment(contentLayoutId, viewBinder) {

    abstract val slImage: AppCompatImageView
    abstract val slPresentedByTV: TextView
    abstract val root: ConstraintLayout
    abstract val adAnimationInterface: AdAnimationInterface
    abstract val adParamsInterface: AdParamsInterface
    abstract val slCloseImage: AppCompatImageView
    abstract val slToolbarIV: AppCompatImageView
    abstract val slToolbarTV: TextView
    abstract val slDivider: View
    abstract val slMediaContainer: ViewGroup
    abstract val analyticEvent: AnalyticEvent

    /**
     * These views are hidden before the presented-by animation and passed to it; subclasses can
     * override this to change that set.
     */
    protected open fun startViews(): List<View> = listOf(slCloseImage, slToolbarIV, slToolbarTV, slDivider)

    /**
     * Context flags are read once here and captured by the collectors below.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val isTv = requireContext().isAndroidTv()
        val isPortrait = requireContext().isScreenPortrait()

        adParamsInterface.sponsorship.collectWhenStarted {
            setupAnimation(it.logo)
        }
        // A null banner is ignored, so no L-bar is set up and no impression event is sent.
        adParamsInterface.banner.collectWhenStarted {
            it?.let {
                setupLBar(
                    it,
                    onImpression = { analyticEvent.triggerEvent(CommonKind.AD_BANNER_SHOWN) },
                    onClick = {
                        if (!isTv) {
                            // The popup is never opened on Android TV, where the click does
                            // nothing.
                            openPopup(url = it.url) { findSdkHost()?.topNavigator?.popBackStack() }
                        }
                    },
                )
            }
        }
        adParamsInterface.backgroundImage.collectWhenStarted {
            // second holds the (portrait, landscape) image pair
            var img: String? = null
            // For example, on a portrait screen with pair (a, b) the image is a; in landscape it
            // is b; a null pair leaves img null.
            it.second?.let { bg -> img = if (isPortrait) bg.first else bg.second }
            SLRLog.i("AdFragment", "BACKGROUND $it")
            // In Overlay mode on a landscape screen, unless the host uses the LBAR landscape mode,
            // the overlay background is set up and the image is not applied.
            if (it.first == SLROverlayMode.Overlay && !isPortrait &&
                findSdkHost()?.overlayLandscapeMode != SLRAppHost.OverlayLandscapeMode.LBAR
            ) {
                root.setupOverlayBg(false)
            } else if (!img.isNullOrBlank()) setRootImage(img!!, root, slMediaContainer)
        }
    }

    /**
     * Plays the presented-by animation once: the callback passed to it calls setAnimationPlayed,
     * so later calls take the already-played branch.
     */
    protected fun setupAnimation(logoUrl: String?) {
        val isPortrait = requireContext().isScreenPortrait()
        val isTv = requireContext().isAndroidTv()
        val viewsForAnimation = startViews()
        // Once the animation has played, the views go straight to their final presented-by setup
        // instead of animating again.
        if (adAnimationInterface.animationPlayed) {
            setupPresentedByAnimationPlayed(slImage, slPresentedByTV, logoUrl, isPortrait, isTv)
        } else {
            val imgLoader = slImage.context.imageLoader()
            val request = ImageRequest.Builder(slImage.context)
                .data(logoUrl)
                .target(slImage)
            if (!adAnimationInterface.animationPlayed) {
                val start: () -> Unit = {
                    startPresentedByAnimation(
                        root,
                        slImage,
                        slPresentedByTV,
                        viewsForAnimation,
                        isPortrait,
                        isTv,
                    ) { adAnimationInterface.setAnimationPlayed() }
                }
                // The text and start views are hidden and the logo is shrunk to 0.3 scale before
                // the load, so the animation starts from this state.
                slPresentedByTV.alpha = 0f
                slImage.scaleX = 0.3f
                slImage.scaleY = 0.3f
                viewsForAnimation.forEach {
                    it.invisible()
                    it.alpha = 0f
                }
                // The animation starts after the logo request finishes, whether it succeeds or
                // fails.
                request.listener(onSuccess = { _: ImageRequest, _: SuccessResult -> start() },
                    onError = { _: ImageRequest, _: ErrorResult -> start() })
            }
            // The request is enqueued on both branches of the check above.
            imgLoader.enqueue(request.build())
        }
    }

    override fun onDestroyView() {
        findSdkHost()?.run {
            // Cleanup runs only when a host is found: it sends ducking false for FACTOID, empties
            // the L-bar container and clears the root background.
            duckingRequestHandler.invoke(false, DuckingRequest.FACTOID)
            lBarContainer?.removeAllViews()
            // If clearing the background throws, the error is caught, so super.onDestroyView still
            // runs.
            runCatching {
                findSdkHost()?.setRootBackgroundImage(null)
            }
        }
        super.onDestroyView()
    }
}
