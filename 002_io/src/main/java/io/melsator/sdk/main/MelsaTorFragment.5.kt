/*
 * Hosts the SDK overlay screen and applies the host app's display options to it: menu, launch
 * button, overlay size and landscape mode, side buttons and the watch-party return button.
 * applyAppHostOptions pushes every option in one pass and ends by rebuilding the tooltip state.
 * checkTooltipUpdates gathers what is currently visible into a MainViewState snapshot and passes
 * it to the view model. Most steps branch on orientation, and several return early while
 * canUseBinding is false so that views are never touched without a binding. The overlay navigators
 * and the menu handler are nullable, and every query on them falls back to "not shown".
 */
package io.melsator.sdk.main

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.NavOptions
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.session.PromoTooltipType
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.base.SLRBaseFragment
import io.melsator.sdk.base.SdkHost
import io.melsator.sdk.base.TopOverlayNavigator
import io.melsator.sdk.base.getUiScope
import io.melsator.sdk.base.resoleAttributeResId
import io.melsator.sdk.calls.call.openWatchParty
import io.melsator.sdk.calls.call.view.minified.Side
import io.melsator.sdk.calls.call.view.minified.WatchPartyMinifiedReturnView
import io.melsator.sdk.main.menu.MelsaTorMenuHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Acts as the SdkHost for overlay screens, so they can query overlay, menu and watch-party state
 * through it.
 */
internal class MelsaTorFragment : SLRBaseFragment(), SdkHost {

    /**
     * While null, the menu counts as not shown and the delayed auto-collapse never fires.
     */
    private var menuHandler: MelsaTorMenuHandler? = null
    /**
     * While null, the overlay counts as hidden and the current destination is treated as home.
     */
    internal var overlayNavigator: MelsaTorNavigator? = null
    private var topOverlayNavigator: TopOverlayNavigator? = null
    /**
     * Default for showLaunchButton's isInternalVisible; while false, the launch button stays
     * hidden even when the option enables it.
     */
    private var isLaunchButtonInternalVisible = false
    /**
     * When true, the games-points and notifications views count as not shown for tooltips, even if
     * they are visible.
     */
    private var isTooltipInterceptExpandableArea = false
    private var isLaunchButtonEnabled = false
    private var isWhoIsWatchingViewEnabled = false
    private var isGamesPointsEnabled = false
    private var isTooltipsEnabled = false
    private var isMenuAlwaysOpened = false
    private var isMenuProfileEnabled = false
    private var isOverlayExpandable = false
    private var isPortraitOverlayStyleEnabled = false
    private var isWatchPartyReturnButtonEnabled = false
    private var isWatchPartyReturnButtonStartSide = false

    private fun setReturnToWpButtonSide(isStartSide: Boolean) {
        SLRLog.i("MelsaTorFragment", "setReturnToWpButtonSide $isStartSide")
        // Returns before the binding is accessed when it is not usable.
        if (canUseBinding.not()) return
        // Only landscape moves the button; the portrait layout is left unchanged.
        if (requireContext().isScreenPortrait().not()) {
            // Anchors the button to exactly one parent edge by clearing the opposite constraint,
            // so it never stretches between both edges.
            binding.slBackToWpBtn.apply {
                (layoutParams as ConstraintLayout.LayoutParams).let { layoutParams ->
                    layoutParams.startToStart = if (isStartSide) ConstraintLayout.LayoutParams.PARENT_ID
                    else ConstraintLayout.LayoutParams.UNSET
                    layoutParams.endToEnd = if (isStartSide) ConstraintLayout.LayoutParams.UNSET
                    else ConstraintLayout.LayoutParams.PARENT_ID
                    // Assigning the params back is what makes the view lay itself out again.
                    setLayoutParams(layoutParams)
                }
                // The minified return view also adjusts its own content to the chosen side.
                if (this is WatchPartyMinifiedReturnView) {
                    applySide(if (isStartSide) Side.START else Side.END)
                }
            }
        }
    }

    /**
     * Hides the keyboard and clears the top-overlay-over-WP flag. It then navigates to the active
     * watch party only if an id exists and the party UI is not already in front. popUpTo the home
     * fragment, non-inclusive, keeps home as the back target.
     */
    fun openActiveCall() {
        binding.root.hideKeyboard()
        viewModel.setTopOverlayOpenedOverWpUi(false)
        watchPartyViewModel.getWatchPartyId()?.let { watchPartyId ->
            watchPartyViewModel.showUi()
            // In portrait a top overlay covering the watch-party screen counts as not opened, so
            // the screen is opened again in that case.
            if (isWatchPartyUiOpened(checkTopOverlayStateInPortrait = true).not()) {
                openWatchParty(
                    this,
                    watchPartyId,
                    false,
                    NavOptions.Builder().setPopUpTo(
                        R.id.fragmentHome,
                        false
                    ).build()
                )
            }
        }
    }

    /**
     * Default arguments are evaluated per call, so each call reads the current option values. The
     * current destination falls back to the home fragment when no navigator is set.
     */
    private fun checkTooltipUpdates(
        tooltipType: PromoTooltipType? = null,
        isTooltipsEnabled: Boolean = this.isTooltipsEnabled()
    ) {
        if (canUseBinding.not()) return
        binding.also { _binding ->
            viewModel.checkTooltipsAvailable(
                state = MainViewState(
                    tooltipType = tooltipType,
                    isOverlayShown = isOverlayShown() || isTopOverlayShown(),
                    isMenuShown = menuHandler?.isMenuShown ?: false,
                    isGamesPointViewShown = with(_binding.slGamesPointsView) {
                        // A visible view is ignored when tooltips may cover the expandable area.
                        visibility == View.VISIBLE && isTooltipInterceptExpandableArea.not()
                    },
                    isLaunchViewShown = _binding.slStreamBtn.getOnScreen(),
                    isWatchPartyUiShown = isWatchPartyUiOpened(checkTopOverlayStateInPortrait = true),
                    isWpButtonShown = _binding.slBackToWpBtn.run { visibility == View.VISIBLE },
                    isWhosWatchingShown = isWhoIsWatchingViewEnabled() && _binding.slWhosWatchingBtn.getOnScreen(),
                    isNotificatonsShown = with(getInAppNotificationsMode()) {
                        // Silent notification mode always reports notifications as hidden,
                        // whatever their visibility.
                        var result = false
                        when (this) {
                            SLRAppHost.NotificationMode.Silent -> {}
                            else -> {
                                result = with(_binding.slNotificationsView) {
                                    visibility == View.VISIBLE && isTooltipInterceptExpandableArea.not()
                                }
                            }
                        }
                        result
                    },
                    currentDestination = overlayNavigator?.getCurrentDestination()?.id
                        ?: R.id.fragmentHome,
                    isTooltipsEnabled = isTooltipsEnabled
                )
            )
        }
    }

    /**
     * Order matters: the menu and overlay settings come before the launch button, because its
     * visibility depends on the overlay side and state. Tooltips are checked last so they see the
     * final visibility.
     */
    private fun applyAppHostOptions() {
        updateMenuOptions(isMenuAlwaysOpened())
        setOverlays(
            isUserProfileShowing = isMenuProfileEnabled()
        )
        setPortraitOverlayStyle(isEnabled = isPortraitOverlayStyleEnabled())
        setOverlayLandscapeModeSettings(getOverlayLandscapeMode())
        setOverlayViewHeightSettings()
        // Width is in pixels and also drives the L-bar padding.
        setOverlayViewWidth(getOverlayWidth())
        showLaunchButton()
        binding.slWhosWatchingBtn.hide(!isWhoIsWatchingViewEnabled())
        showGamesPointsButton(
            isGamesPointsEnabled = isGamesPointsEnabled()
        )
        showNotifications()
        setReturnToWpButtonSide(isWatchPartyReturnButtonStartSide())
        showReturnToWpButton(
            isEnabled = isWatchPartyReturnButtonEnabled()
        )
        checkTooltipUpdates()
    }

    private fun showLaunchButton(
        isVisible: Boolean = isLaunchButtonEnabled(),
        menuAlwaysOpened: Boolean = isMenuAlwaysOpened(),
        isInternalVisible: Boolean = isLaunchButtonInternalVisible
    ) {
        // In landscape with the overlay on the end side, the button is hidden while the overlay
        // shows a non-watch-party screen or a top overlay is shown. Otherwise it is shown.
        if (isVisible && isInternalVisible) {
            // hide stream call when open right side layout
            if (isOverlayViewAttachedToEnd() && ((isOverlayShown() && isWatchPartyUiOpened()
                    .not()) || isTopOverlayShown())
            ) {
                binding.slStreamBtn.hide()
            } else {
                binding.slStreamBtn.show(isAlwaysVisible = menuAlwaysOpened)
            }
        } else {
            // When the button is hidden, an open menu is collapsed first so it is not left without
            // its launcher.
            if (isMenuShown()) {
                showMenuItems(show = false)
            }
            binding.slStreamBtn.hide()
        }
    }

    /**
     * In landscape, a non-persistent menu is collapsed after a delay. In portrait, an
     * always-visible menu is expanded and pinned to the bottom in place of the launch button.
     */
    private fun updateMenuOptions(isAlwaysVisible: Boolean) {
        binding.slStreamBtn.setAlwaysVisible(isAlwaysVisible)
        if (requireContext().isScreenPortrait().not()) {
            if (isAlwaysVisible.not() && isMenuShown()) {
                // The state is checked again after the 3000 ms delay, because the menu may have
                // closed or been scrolled meanwhile. A null handler gives a null flag, which skips
                // the collapse.
                getUiScope(this).launch {
                    delay(3000)
                    if (isMenuShown() && menuHandler?.isMenuJustScrolled == false) {
                        showMenuItems(show = false)
                        checkTooltipUpdates()
                    }
                }
            }
        } else {
            if (isAlwaysVisible) {
                showMenuItems(show = true)
                showLaunchButton(isVisible = false)
                binding.slMenuView.apply {
                    (layoutParams as ConstraintLayout.LayoutParams).also {
                        it.topToTop = ConstraintLayout.LayoutParams.UNSET
                        it.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        // The bottom margin comes from a dimension resolved through a theme
                        // attribute and is truncated to whole pixels.
                        it.setMargins(
                            it.leftMargin,
                            it.topMargin,
                            it.rightMargin,
                            binding.root.context.resources.getDimension(
                                resoleAttributeResId(
                                    this@MelsaTorFragment,
                                    R.attr.slrMenuButtonBottomMargin
                                )
                            )
                                .toInt()
                        )
                        setLayoutParams(it)
                    }
                }
            }
        }
    }

    private fun setOverlayLandscapeModeSettings(overlayLandscapeMode: SLRAppHost.OverlayLandscapeMode) {
        // Landscape mode has no meaning in portrait, so the call is skipped there.
        if (canUseBinding.not() || requireContext().isScreenPortrait()) return
        overlayNavigator?.setOverlayLandscapeMode(overlayLandscapeMode)
    }

    /**
     * The right padding reserves room for the overlay: width 300 plus a margin of 16 gives 316. It
     * does nothing when the container is absent.
     */
    private fun setLBarPadding(width: Int = getOverlayWidth()) {
        binding.slLBarContainer?.setPadding(
            0,
            0,
            width + resources.getDimensionPixelSize(R.dimen.slr_lbar_horizontal_margin),
            0
        )
    }

    private fun setPortraitOverlayStyle(isEnabled: Boolean) {
        // Applies only in landscape, where the portrait-like style is optional.
        if (requireContext().isScreenPortrait()) return
        overlayNavigator?.setPortraitOverlayStyleInLandscape(isEnabled = isEnabled)
    }

    /**
     * Overlay view width should be set in px unit
     */
    private fun setOverlayViewWidth(width: Int) {
        if (canUseBinding.not()) return
        // The same width goes to the sheet, the L-bar padding and the navigator, so all three stay
        // aligned.
        setOverlaySheetWidth(width)
        setLBarPadding(width)
        overlayNavigator?.setOverlayWidth(width = width)
    }

    /**
     * A missing navigator or handler reads as not shown.
     */
    fun isOverlayShown() = overlayNavigator?.isOverlayShown ?: false

    fun isTopOverlayShown() = topOverlayNavigator?.isOverlayShown ?: false

    fun isMenuShown() = menuHandler?.isMenuShown ?: false

    private fun isWatchPartyUiOpened(
        checkTopOverlayStateInPortrait: Boolean = false
    ): Boolean {
        // With the flag set in portrait, being on the watch-party destination while a top overlay
        // is open yields false; otherwise only the destination decides.
        return with(overlayNavigator?.getCurrentDestination()?.id == R.id.fragmentWatchParty) {
            if (checkTopOverlayStateInPortrait && requireContext().isScreenPortrait()) (this && isTopOverlayShown().not())
            else
                this
        }
    }

    /**
     * Always false in portrait. In landscape it uses the navigator's current mode, else the
     * configured mode, and any mode that is not start counts as end.
     */
    private fun isOverlayViewAttachedToEnd(): Boolean {
        if (requireContext().isScreenPortrait().not()) {
            val landscapeMode = overlayNavigator?.getCurrentOverlayLandscapeMode()
                ?: getOverlayLandscapeMode()
            if (isStart(landscapeMode).not()) {
                return true
            }
        }
        return false
    }

}
