/*
 * Shows an ad creative as an overlay banner: title, advertiser, an optional icon loaded through
 * Coil, and a QR code of the click-through URL. While the view exists, it stops the host's top
 * sheet from being dragged and reports a full-bleed action as shown. onDestroyView undoes both.
 * Creatives from the view model's creative flow are bound only once the host navigator's overlay
 * is expanded. A NavigateBackEvent from its viewEvents flow fades the banner out and then pops the
 * back stack.
 */
package io.melsator.sdk.ad.ssai.ui

import io.melsator.sdk.base.awaitOverlayExpanded
import android.os.Bundle
import android.view.View
import coil3.request.ImageRequest
import coil3.request.target
import io.melsator.common.extensions.gone
import coil3.imageLoader
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.visible
import io.melsator.common.mvvm.NavigateBackEvent
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentSsaiBannerBinding
import io.melsator.sdk.overlay.OverlayFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class SsaiBannerFragment :
    OverlayFragment(R.layout.slr_fragment_ssai_banner, SlrFragmentSsaiBannerBinding::bind) {

    private val viewModel: SsaiBannerViewModel by viewModel()
    /**
     * Casts the binding held by OverlayFragment, which was built with
     * SlrFragmentSsaiBannerBinding::bind, to this layout's type.
     */
    private val binding: SlrFragmentSsaiBannerBinding get() = viewBinding as SlrFragmentSsaiBannerBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        val viewHost = this.findSdkHost()
        viewHost?.apply {
            topNavigator?.sheetBehavior?.isDraggable = false
            onActionShown(SLRAppHost.ActionShown(SLRAppHost.ActionShown.Source.FULL_BLEED, true))
        }

        with(binding) {
            // stays hidden until a creative has been bound
            root.invisible()
            // Each emitted creative rebinds the views. If findSdkHost or its navigator is null,
            // nothing is bound and root stays invisible.
            collectWhenStarted(viewModel.creative) { creative ->
                this@SsaiBannerFragment.findSdkHost()?.navigator?.awaitOverlayExpanded {
                    // A missing title or advertiser becomes empty text, so earlier content is not
                    // left on screen.
                    slTitle.text = creative.adTitle ?: ""
                    slText.text = creative.advertiser ?: ""
                    // When iconUrl is null, no load is enqueued and the image view keeps its
                    // current content.
                    creative.iconUrl?.let { iconUrl ->
                        slImageIV.let { imageView ->
                            with(imageView) {
                                context.imageLoader.enqueue(
                                    ImageRequest.Builder(context)
                                        .data(iconUrl)
                                        .target(this)
                                        .build()
                                )
                            }
                        }
                    }
                    // The QR shows the click-through URL with its caption hidden. slSTB is removed
                    // from layout, and root becomes visible only after all fields are set.
                    slQRView.hideText()
                    slQRView.setQr(creative.clickThroughUrl, null)
                    slSTB.gone()
                    root.visible()
                }
            }

            // collectLatest lets a newer event cancel the handling of one still in progress.
            collectLatestWhenStarted(viewModel.viewEvents) { event ->
                when (event) {
                    is NavigateBackEvent -> close()
                }
            }
        }
    }

    /**
     * Mirrors onViewCreated: it turns sheet dragging back on and reports the full-bleed action as
     * no longer shown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        
        val viewHost = this.findSdkHost()
        viewHost?.apply {
            topNavigator?.sheetBehavior?.isDraggable = true
            onActionShown(SLRAppHost.ActionShown(SLRAppHost.ActionShown.Source.FULL_BLEED, false))
        }
    }

    /**
     * Fades root to fully transparent and pops the top navigator only once that animation ends.
     */
    private fun close() = binding.root.animate().alpha(0f).withEndAction {
        this.findSdkHost()?.topNavigator?.popBackStack()
    }.start()
}
