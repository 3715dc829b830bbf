package io.melsator.sdk.ad

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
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
) : OverlayFragment(contentLayoutId, viewBinder), AdAnimation {

    /**
     * The "presented by" block: the logo [slImage] and caption [slPresentedByTV] inside it.
     */
    abstract val slPresentedByContainer: ConstraintLayout
    abstract val slImage: ImageView
    abstract val slPresentedByTV: TextView
    abstract val root: ConstraintLayout
    abstract override val adAnimationInterface: AdAnimationImageInterface
    internal abstract val adParamsInterface: AdParamsInterface
    abstract val slCloseImage: ImageView?
    abstract val slToolbarIV: ImageView
    abstract val slToolbarTV: TextView?
    abstract val slDivider: View
    abstract val slMediaContainer: ViewGroup
    abstract val analyticEvent: AnalyticEvent

    /**
     * These views are hidden before the presented-by animation and revealed by it, each after its
     * delay in ms; subclasses can override this to change that set.
     */
    protected open fun startViews(): List<Pair<View, Int>> = listOfNotNull(
        slCloseImage?.let { it to AdAnimation.Order1 },
        slToolbarIV to AdAnimation.Order2,
        slToolbarTV?.let { it to AdAnimation.Order3 },
        slDivider to AdAnimation.Order4,
    )

    /**
     * Context flags are read once here and captured by the collectors below.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val isTv = requireContext().isAndroidTv()
        val isPortrait = requireContext().isScreenPortrait()

        adAnimationInterface.imageUrl.collectWhenStarted {
            proceedSponsorImage(it)
        }
        // A null banner is ignored, so no L-bar is set up and no impression event is sent.
        adParamsInterface.banner.collectWhenStarted {
            it?.let {
                setupLBar(
                    it,
                    onLoaded = { analyticEvent.triggerEvent(CommonKind.AD_BANNER_SHOWN) },
                    open = {
                        if (!isTv) {
                            // The popup is never opened on Android TV, where the click does
                            // nothing.
                            openPopup(link = it.url) { findSdkHost()?.topNavigator?.popBackStack() }
                        }
                    },
                )
            }
        }
        adParamsInterface.backgroundImage.collectWhenStarted {
            proceedBackgroundImage(it, isPortrait)
        }
    }

    /**
     * Plays the presented-by animation with the sponsor logo once; later calls only fade the
     * start views in (see [AdAnimation.setupPresentedByAnimation]).
     */
    protected open fun proceedSponsorImage(imageUrl: String) {
        setupPresentedByAnimation(
            root = root,
            imageContainer = slPresentedByContainer,
            slImage = slImage,
            slPresentedByTV = slPresentedByTV,
            views = startViews(),
            logoUrl = imageUrl,
        )
    }

    /**
     * [pair] is the overlay mode and the (portrait, landscape) background images.
     */
    protected open fun proceedBackgroundImage(
        pair: Pair<SLROverlayMode, Pair<String?, String?>?>,
        isScreenPortrait: Boolean
    ) {
        // second holds the (portrait, landscape) image pair
        var img: String? = null
        // For example, on a portrait screen with pair (a, b) the image is a; in landscape it
        // is b; a null pair leaves img null.
        pair.second?.let { bg -> img = if (isScreenPortrait) bg.first else bg.second }
        SLRLog.i("AdFragment", "BACKGROUND $pair")
        // In Overlay mode on a landscape screen, unless the host uses the LBAR landscape mode,
        // the overlay background is set up and the image is not applied.
        if (pair.first == SLROverlayMode.Overlay && !isScreenPortrait &&
            findSdkHost()?.overlayLandscapeMode != SLRAppHost.OverlayLandscapeMode.LBAR
        ) {
            root.setupOverlayBg(false)
        } else if (!img.isNullOrBlank()) setRootImage(img!!, root, slMediaContainer)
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
