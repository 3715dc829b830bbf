/*
 * Hosts the overlay UI and implements SdkHost, through which navigators, the L-bar container, the
 * sponsor URL flow and the current overlay icon are exposed. Layout methods resize the overlay
 * sheet by orientation and device type, and split a given height between spacer views and swipe
 * placeholders. Multi-window and configuration changes hide the root view. A configuration change
 * also saves state to a bundle and detaches, then re-attaches, the fragment so its views are
 * rebuilt. onDestroyView clears the watch-party callbacks and releases navigators, handlers, jobs
 * and animators tied to the view.
 */
package io.melsator.sdk.main

import android.animation.Animator
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentManager
import io.melsator.common.extensions.clearAndCancel
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.isMultiWindowOrPiPModeEnabled
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.isTablet
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.R
import io.melsator.sdk.SLRDeepLink
import io.melsator.sdk.base.MainOverlayNavigator
import io.melsator.sdk.base.SLRBaseFragment
import io.melsator.sdk.base.SdkHost
import io.melsator.sdk.base.TopOverlayNavigator
import io.melsator.sdk.databinding.SlrFragmentMelsaTorBinding
import io.melsator.sdk.main.menu.MelsaTorMenuHandler
import io.melsator.sdk.main.tooltips.MelsaTorViewTooltipHintHandler
import io.melsator.sdk.model.sdksettings.SdkOverlay
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

class MelsaTorFragment : SLRBaseFragment, SdkHost {


    constructor() : super()

    /**
     * Filled in onConfigurationChanged with the state saved just before the detach/attach cycle.
     */
    private var configChangeStateBundle: Bundle? = null

    private var menuHandler: MelsaTorMenuHandler? = null
    internal var tooltipsHandler: MelsaTorViewTooltipHintHandler? = null
    internal var overlayNavigator: MelsaTorNavigator? = null
    private var topOverlayNavigator: TopOverlayNavigator? = null
    /**
     * Stores the argument of hideLaunchButtonInternal exactly as passed, so true here means the
     * button was asked to be visible.
     */
    private var isLaunchButtonInternalVisible = false

    private var whosWatchingViewAnimator: Animator? = null
    private var notificationsViewAnimator: Animator? = null

    private var showGamesPointsJob: Job? = null
    private var hideMultiWindowJob: Job? = null

    /**
     * Reset to false in onDestroyView so a rebuilt view starts without tooltip interception.
     */
    private var isTooltipInterceptExpandableArea = false

    private var overlayShadowView: View? = null
    private var isOverlayExpandable = false

    internal fun setOverlaySheetWidth(overlayWidth: Int) {
        val isPortrait = requireContext().isScreenPortrait()
        val isTablet = requireContext().isTablet
        val binding: SlrFragmentMelsaTorBinding = this.binding
        // Portrait tablets resize the sheet and notifications view and build the shadow view.
        // Landscape on any device resizes the sheet and the ad video holder instead. Portrait
        // phones match neither branch and keep their layout widths.
        when {
            isPortrait && isTablet -> {
                buildOverlayShadowView()
                binding.slOverlaySheetContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    width = overlayWidth
                }
                binding.slNotificationsView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    width = overlayWidth
                }
            }

            !isPortrait -> {
                binding.slOverlaySheetContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    width = overlayWidth
                }
                binding.slAdvertisingVideoViewHolder.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    width = overlayWidth
                }
            }
        }
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        SLRLog.i("MelsaTorFragment", "onMultiWindowModeChanged $isInMultiWindowMode")

        if (isInMultiWindowMode) {
            // Cancelling the pending job stops it from running while the app is still in
            // multi-window mode.
            hideMultiWindowJob?.cancel()

            if (canUseBinding) {
                binding.root.invisible()
            }
        } else {
            // Leaving multi-window does not act at once; the work is deferred to a scheduled job.
            scheduleHideMultiWindowModeJob()
        }

        // The view model is told of the change in both branches, whether or not the binding could
        // be used.
        watchPartyViewModel.onMultiWindowModeChanged(isInMultiWindowMode)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // State is captured before the detach, because detaching destroys the current view.
        val bundle = Bundle()
        onSaveInstanceState(bundle)
        configChangeStateBundle = bundle

        if (canUseBinding)
            binding.root.invisible()

        // detach and re-attach so the views are rebuilt for the new configuration
        val fragmentManager: FragmentManager = parentFragmentManager

        // Detach removes the view and runs onDestroyView. The later attach builds the view again
        // with resources for the new configuration. Both transactions use commit, so they run
        // after this method returns, in the order they were committed.
        fragmentManager
            .beginTransaction()
            .detach(this)
            .commit()

        super.onConfigurationChanged(newConfig)

        fragmentManager
            .beginTransaction()
            .attach(this)
            .commit()

    }

    override fun hideMenu() {
        SLRLog.i("MelsaTorFragment", "hide menu")

        if (isMenuShown()) {
            showMenuItems(false)
        }
    }

    override fun handleDeepLink(deepLink: SLRDeepLink) {
        SLRLog.i("MelsaTorFragment", "handleDeepLink $deepLink")

        // In multi-window or picture-in-picture mode the link is stored as pending instead of
        // opening an overlay now.
        if (requireActivity().isMultiWindowOrPiPModeEnabled()) {
            viewModel.setPendingDeepLink(deepLink)
        } else {
            viewModel.navigateToOverlay(deepLink)
        }
    }

    override fun isWatchPartyVideoViewsVisible(): Boolean {
        val isPortrait = requireContext().isScreenPortrait()
        val isWatchPartyActive = watchPartyViewModel.currentState.isActive()
        // Only landscape checks the view model flag; a null result counts as not shown. Portrait
        // always passes this check.
        val isVideoViewsShown =
            if (!isPortrait) watchPartyViewModel.isVideoViewsShown() == true else true
        return isOverlayShown() && isWatchPartyUiOpened() && isWatchPartyActive && isVideoViewsShown
    }

    override fun hideOverlay() {
        overlayNavigator?.resetAndCloseOverlay()
    }

    override fun hideLaunchButtonInternal(isVisible: Boolean) {
        isLaunchButtonInternalVisible = isVisible
        showLaunchButton(visible = isVisible)
    }

    override fun onDestroyView() {
        SLRLog.i("MelsaTorFragment", "onDestroyView $this")
        watchPartyViewModel.setWpUIOpened(null)
        watchPartyViewModel.setSetStreamVolume(null)
        watchPartyViewModel.setStreamVolumeListener(null)
        watchPartyViewModel.setRequestStream(null)
        isTooltipInterceptExpandableArea = false
        overlayNavigator?.release()
        topOverlayNavigator = null
        overlayNavigator = null
        // Reports a 0,0 L-bar state to the delegate because the view that held it is going away.
        delegate?.onLBarStateChanged(0, 0)
        menuHandler?.release()
        menuHandler = null
        showGamesPointsJob?.cancel()
        tooltipsHandler?.detach()
        whosWatchingViewAnimator?.clearAndCancel()
        notificationsViewAnimator?.clearAndCancel()
        whosWatchingViewAnimator = null
        notificationsViewAnimator = null
        overlayShadowView?.gone()
        overlayShadowView = null

        super.onDestroyView()
    }

    override fun getNavigator(): MainOverlayNavigator? = overlayNavigator

    override fun getTopNavigator(): TopOverlayNavigator? = topOverlayNavigator

    internal fun setOverlayViewHeightSettings(space: Int, isExpandable: Boolean) {
        if (!canUseBinding) {
            return
        }

        val isPortrait = requireContext().isScreenPortrait()

        // Height settings apply only in portrait and only when getOverlayHeightSpace is positive;
        // otherwise nothing changes, including the navigator.
        if (!isPortrait || getOverlayHeightSpace() <= 0) {
            return
        }

        val swipeSpace = getSwipePlaceHolderSpace()
        // For example, space 600 with a 48 px swipe placeholder gives 552.
        val spaceWithoutSwipe = space - swipeSpace

        // A fixed overlay gives the whole reduced height to the spacer. An expandable overlay
        // collapses the spacer to 0 and sets both swipe spacers to the placeholder height.
        if (!isExpandable) {
            binding.slSpaceView?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                height = spaceWithoutSwipe
            }
        } else {
            binding.slSpaceView?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                height = 0
            }
            binding.slSwipeSpaceView?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                height = swipeSpace
            }
            binding.slTopSwipeSpaceView?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                height = swipeSpace
            }
        }

        // The navigator receives the reduced height in both cases, so it never includes the swipe
        // placeholder.
        overlayNavigator?.setOverlayExpandable(isExpandable, spaceWithoutSwipe)
    }

    internal fun getSwipePlaceHolderSpace(): Int {
        val context = requireContext()
        val isPortrait = context.isScreenPortrait()

        return context.resources.getDimensionPixelSize(
            if (isOverlayExpandable()) {
                if (isPortrait)
                    R.dimen.slr_swipe_placeholder_expandable_space
                else
                    R.dimen.slr_swipe_placeholder_space
            } else {
                R.dimen.slr_swipe_placeholder_space
            }
        )
    }

    override fun getAdvSponsorUrl(): Flow<String> = viewModel.getAdvSponsorUrl()

    override fun getLBarContainer(): ConstraintLayout? {
        // Returns null instead of throwing when the view binding cannot be used, for example after
        // the view is destroyed.
        return if (canUseBinding) binding.slLBarContainer else null
    }

    override fun getCurrentOverlayIconUrl(): String? {
        val currentOverlay: SdkOverlay? = viewModel.currentState.currentOverlay
        // Null when there is no current overlay or it has no icon.
        return currentOverlay?.icon
    }
}
