/*
 * Callback that receives the old and new shown state of the top overlay and keeps watch party
 * navigation, the shadow and the floating buttons in step. When the overlay opens in landscape, it
 * records whether the watch party UI was open and, if so, pops back to home. When the overlay
 * closes, it reopens the active call if that was recorded. Both paths then refresh the return
 * button, the shadow and the question check, and restore the floating buttons when no overlay is
 * shown.
 */
package io.melsator.sdk.main

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrFragmentMelsaTorBinding

/**
 * Top overlay state listener that handle "open/close" actions and updates relevant UI elements.
 */
internal class TopOverlayStateListener(
    private val screenPortrait: Boolean,
    private val fragment: MelsaTorFragment,
    private val binding: SlrFragmentMelsaTorBinding
) : (Boolean, Boolean) -> Unit {

    override fun invoke(oldIsShown: Boolean, isShown: Boolean) {
        SLRLog.i("MelsaTorFragment", "onTopOverlayStateChanged oldIsShown $oldIsShown isShown $isShown")
        if (isShown) {
            if (!screenPortrait) {
                // The close branch reads this flag back to decide whether to reopen the call.
                fragment.viewModel.topOverlayOpenedOverWpUi = fragment.isWatchPartyUiOpened()
                val navigator = fragment.overlayNavigator
                if (fragment.viewModel.topOverlayOpenedOverWpUi && navigator != null) {
                    navigator.popBackStack(R.id.fragmentHome, false)
                }
            }
        } else {
            if (fragment.viewModel.topOverlayOpenedOverWpUi) {
                fragment.openActiveCall()
            }
            // The flag is cleared after use so that a later close does not reopen the call.
            fragment.viewModel.topOverlayOpenedOverWpUi = false
            fragment.viewModel.overlayTopWasClosed()
        }

        fragment.showReturnToWpButton()
        fragment.overlayShadowVisibility(isVisible = isShown)

        fragment.viewModel.checkAvailableQuestion()
        // The buttons are restored only once no overlay remains shown.
        if (!fragment.isOverlayShown()) {
            if (!binding.slWhosWatchingBtn.isVisible()) {
                fragment.whosWatchingVisibility(animate = true, delay = 0)
            }
            if (fragment.binding.slWhosWatchingBtn.isMoved()) {
                fragment.whosWatchingVisibility(true, delay = 0)
            }
            fragment.showLaunchButton()
            fragment.showGamesPointsButton(animate = false)
        }
    }
}
