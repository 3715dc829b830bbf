/*
 * Shows an in-game promotion inside an overlay, driven by the popup state of a view model scoped
 * to the grandparent fragment. On view creation it builds a media provider, then collects state
 * while started. Only a Popup.Promotion of the IAB11 or IAB21 types is rendered into slPromotion,
 * and the LBAR variants only in portrait. Outside full screen, PromotionViewBinder binds the view
 * and may return a video controller and lifecycle observer, which this fragment exposes through
 * SLRMediaControlDelegate. When the view is destroyed in landscape, an inline LBAR promotion calls
 * showOverlay(false) on the top navigator.
 */
package io.melsator.sdk.main.popup

import android.os.Bundle
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import com.melsator.interactive.common.PromotionType.PROMOTION_TYPE_INGAME_IAB11
import com.melsator.interactive.common.PromotionType.PROMOTION_TYPE_INGAME_IAB11_LBAR
import com.melsator.interactive.common.PromotionType.PROMOTION_TYPE_INGAME_IAB21
import com.melsator.interactive.common.PromotionType.PROMOTION_TYPE_INGAME_IAB21_LBAR
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.views.BrowserDialogFragment
import io.melsator.common.views.video.MediaProvider
import io.melsator.common.views.video.SLRMediaControlDelegate
import io.melsator.common.views.video.SLRVideoController
import io.melsator.sdk.R
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentPromotionsBinding
import io.melsator.sdk.main.createMediaProvider
import io.melsator.sdk.overlay.OverlayFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class PromotionFragment : OverlayFragment(R.layout.slr_fragment_promotions, SlrFragmentPromotionsBinding::bind),
    SLRMediaControlDelegate {

    /**
     * The owner is the parent's parent fragment, so the state outlives this fragment's own scope;
     * requireParentFragment throws unless this fragment is nested two levels deep.
     */
    private val viewModel: PopupViewModel by viewModel(
        ownerProducer = { requireParentFragment().requireParentFragment() },
    )

    private val binding: SlrFragmentPromotionsBinding
        get() = viewBinding as SlrFragmentPromotionsBinding

    /**
     * These delegate properties stay null until a non-full-screen promotion is bound, and are
     * reset to null when the state turns full screen.
     */
    override var mediaProvider: MediaProvider? = null
    override var videoController: SLRVideoController? = null
    override var lifecycleObserver: DefaultLifecycleObserver? = null

    /**
     * The view model is told about the navigation even when link is null. The browser dialog goes
     * on the activity's fragment manager, so it is not a child of this fragment.
     */
    private fun openPopup(popup: Popup, link: String?) {
        viewModel.triggerNavigateLink(popup)
        if (link == null) return
        BrowserDialogFragment.newInstance(link)
            .show(requireActivity().supportFragmentManager, BrowserDialogFragment::class.java.simpleName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val host = findSdkHost()
        // If no SDK host is found, the provider is created with a null ducking handler.
        mediaProvider = createMediaProvider(viewModel, host?.duckingRequestHandler)

        collectWhenStarted(viewModel.state) { state ->
            val popup = state.popup ?: return@collectWhenStarted
            if (popup !is Popup.Promotion) return@collectWhenStarted

            // A null result skips the emission. For example, IAB21_LBAR in landscape yields null
            // and nothing is bound, while IAB11 binds in either orientation.
            val promotionViewBinding = when (popup.options.type) {

                // Visible in both in portrait and landscape

                PROMOTION_TYPE_INGAME_IAB11,
                PROMOTION_TYPE_INGAME_IAB21 -> binding.slPromotion

                // Visible in portrait only

                PROMOTION_TYPE_INGAME_IAB11_LBAR,
                PROMOTION_TYPE_INGAME_IAB21_LBAR -> {
                    if (requireContext().isScreenPortrait()) {
                        binding.slPromotion
                    } else null
                }

                // All other types is not visible here

                else -> null
            } ?: return@collectWhenStarted

            // In full screen the inline player view is detached and the controller and observer
            // are dropped, so nothing stays attached to the inline view.
            when (state.fullScreen) {
                true -> {
                    promotionViewBinding.slVideoView.attachPlayerView(null)
                    videoController = null
                    lifecycleObserver = null
                }
                false -> {
                    // If the binder returns null, the previous controller and observer are kept.
                    // Closing clears the popup before popping the top navigator's back stack.
                    PromotionViewBinder.bindPromotionView(
                        promotionViewBinding = promotionViewBinding,
                        options = popup.options,
                        isInteractive = false,
                        mediaProvider = mediaProvider,
                        onResize = { showFullScreenPromotions() },
                        onBannerClick = { openPopup(popup, popup.options.banner.url) },
                        onCloseClick = {
                            closePopup()
                            findSdkHost()?.topNavigator?.popBackStack()
                        },
                    )?.let { (mediaController, observer) ->
                        videoController = mediaController
                        lifecycleObserver = observer
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Nothing happens without a popup or in portrait.
        val popup = viewModel.currentState.popup ?: return
        val state = viewModel.currentState

        if (requireContext().isScreenPortrait()) {
            return
        }

        // For example, an inline IAB11_LBAR promotion in landscape hides the overlay, while a
        // full-screen one or an IAB11 one leaves it alone.
        if (!state.fullScreen && popup is Popup.Promotion) {
            when (popup.options.type) {
                PROMOTION_TYPE_INGAME_IAB11_LBAR,
                PROMOTION_TYPE_INGAME_IAB21_LBAR -> findSdkHost()?.topNavigator?.showOverlay(false)
                else -> {
                    // ignore
                }
            }
        }
    }
}
