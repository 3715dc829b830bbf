/*
 * Hosts the SDK overlay UI and decides, from the current screen state, which floating elements are
 * visible: the games points badge, a dimming shadow behind overlays, the who's-watching view,
 * notifications, the menu items and the return-to-watch-party button. The private feature flags
 * below are read as parameter defaults, so callers pass only the values that just changed. Each
 * visibility method recomputes its result from orientation, overlay state and watch party state
 * rather than toggling. Pending show coroutines are held in jobs that are cancelled before every
 * relaunch, so a stale show cannot override a later hide.
 */
package io.melsator.sdk.main

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.uiScope
import io.melsator.common.extensions.visibleIf
import io.melsator.common.session.PromoTooltipType
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.base.SLRBaseFragment
import io.melsator.sdk.base.SdkHost
import io.melsator.sdk.base.uiScope
import io.melsator.sdk.calls.call.view.minified.Side
import io.melsator.sdk.calls.call.view.minified.toUI
import io.melsator.sdk.main.menu.ButtonPosition
import io.melsator.sdk.main.menu.MelsaTorMenuHandler
import io.melsator.sdk.model.games.MelsaTorGamesPoints
import io.melsator.sdk.model.notifications.Notification
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MelsaTorFragment : SLRBaseFragment(), SdkHost {
    private var menuHandler: MelsaTorMenuHandler? = null
    internal var overlayNavigator: MelsaTorNavigator? = null
    /**
     * Coroutine that makes the games points badge visible; cancelled on every re-evaluation and
     * when the feature is disabled.
     */
    private var showGamesPointsJob: Job? = null
    /**
     * Coroutine running whosWatchingLoop; replaced on each whosWatchingVisibility call so only one
     * loop runs at a time.
     */
    private var wwJob: Job? = null
    internal var isSideBarEnabled = false
    /**
     * Created lazily by buildOverlayShadowView; while null, overlayShadowVisibility does nothing.
     */
    private var overlayShadowView: View? = null
    private var sideBarOptions: MelsaTor.SideBarOptions = MelsaTor.SideBarOptions()

    private var isWhoIsWatchingViewEnabled = false
    private var isGamesPointsEnabled = false
    private var isMenuAlwaysOpened = false
    private var isWatchPartyReturnButtonEnabled = false
    private var isWatchPartyReturnButtonStartSide = false
    private var isGamesPointsStartSide = false

    /**
     * Defaults read the live view model and flags. For example, showGamesPointsButton(animate =
     * true) animates the current points while still using the current menu state.
     */
    private fun showGamesPointsButton(
        points: MelsaTorGamesPoints? = viewModel.currentState.gamesPoints,
        isMenuOpened: Boolean = isMenuShown(),
        isGamesPointsEnabled: Boolean = this.isGamesPointsEnabled,
        animate: Boolean = false,
        showScoreOverWp: Boolean = true,
        checkTooltipUpdates: Boolean = true,
    ) {
        if (!canUseBinding) return
        // Disabled feature always hides the badge and cancels any pending show, skipping the side
        // calculations and setupPredictionsPointsSide.
        if (!isGamesPointsEnabled) {
            showGamesPointsJob?.cancel()
            binding.slGamesPointsView.gone()
            if (checkTooltipUpdates) this.checkTooltipUpdates()
            return
        }
        val isScreenPortrait = requireContext().isScreenPortrait()
        // Null points are never shown and portrait always shows them; in landscape the result
        // depends on which side the badge uses and what already occupies it.
        val shouldShowGamesPoints = if (points == null) {
            false
        } else if (isScreenPortrait) {
            true
        } else {
            // Falls back to the video view side when the watch party view model has no side yet.
            val wpSide = watchPartyViewModel.side ?: watchPartyVideoViewSide.toUI()
            if (!isGamesPointsStartSide) {
                // the end side is taken by the overlay or by the watch party labels
                val isEndSideTaken = (isOverlayViewAttachedToEnd && (isOverlayShown() || isTopOverlayShown()))
                        || (isWatchPartyUiOpened() && watchPartyViewModel.currentState.isLabelsShown
                        && (wpSide == Side.END || wpSide == Side.TOP))
                // End-side badge hides while the menu is open or while the end edge is occupied.
                !isMenuOpened && !isEndSideTaken
            } else if ((!isWatchPartyUiOpened() || !showScoreOverWp
                        || (watchPartyViewModel.currentState.isLabelsShown
                        && (wpSide == Side.START || wpSide == Side.TOP)))
                && !isOverlayViewAttachedToEnd
            ) {
                val currentDestination = overlayNavigator?.currentDestination
                currentDestination?.id == R.id.fragmentHome
                        && !isOverlayShown()
                        && !isTopOverlayShown()
                        && !watchPartyViewModel.currentState.isActive
            } else {
                true
            }
        }
        val slGamesPointsView = binding.slGamesPointsView
        // Animated updates run only when points is non-null and clear the plus points once the
        // animation ends; otherwise the count is set directly, using 0 for null.
        if (animate) {
            points?.run {
                slGamesPointsView.animate(this) { viewModel.clearGamesPlusPoints() }
            }
        } else {
            val pointsLeft = points?.points ?: 0
            slGamesPointsView.setPoints(pointsLeft)
        }
        showGamesPointsJob?.cancel()
        if (shouldShowGamesPoints) {
            this.checkTooltipUpdates(type = PromoTooltipType.GAMES_POINTS)
            // Visibility is set inside a launched coroutine, so binding is checked again in case
            // the view was torn down meanwhile. If the view has no uiScope, no job starts and the
            // badge keeps its current visibility.
            showGamesPointsJob = slGamesPointsView.uiScope?.launch {
                if (canUseBinding) slGamesPointsView.visibleIf(true)
            }
        } else {
            slGamesPointsView.gone()
        }
        // Runs a general tooltip check after the type-specific one above, unless the caller opted
        // out.
        if (checkTooltipUpdates) this.checkTooltipUpdates()

        setupPredictionsPointsSide()
    }

    private fun showNotifications(
        list: List<Notification>? = null,
    ) {
        SLRLog.i(
            "MelsaTorFragment",
            "showNotifications start inAppNotificationsMode $inAppNotificationsMode list $list"
        )
        // A null list is passed on unchanged to notificationsFlow.
        uiScope.launch {
            notificationsFlow(list = list, fragment = this@MelsaTorFragment)
        }
    }


    private fun overlayShadowVisibility(
        isOverlayShown: Boolean = isOverlayShown(),
        isTopOverlayShown: Boolean = isTopOverlayShown(),
    ) {
        // The shadow shows while either the main or the top overlay is open.
        overlayShadowView?.visibleIf(isOverlayShown || isTopOverlayShown)
    }

    private fun buildOverlayShadowView() {
        // Idempotent: a second call returns early, so only one shadow view is ever added.
        if (!canUseBinding || overlayShadowView != null) return
        overlayShadowView = binding.run {
            val view = View(context).apply {
                gone()

                isClickable = false
                isFocusable = false

                elevation = 1f.dp.toFloat()
                setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.slr_black_50
                    )
                )
            }
            // The shadow starts below slSpaceView, offset by the swipe placeholder space, and
            // stretches to the parent's bottom.
            val topMarginInPx =
                view.resources.getDimensionPixelSize(R.dimen.slr_swipe_placeholder_space)
            val params = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            ).apply {
                topToBottom = R.id.slSpaceView
                startToStart = ConstraintSet.PARENT_ID
                endToEnd = ConstraintSet.PARENT_ID
                bottomToBottom = ConstraintSet.PARENT_ID
                topMargin = topMarginInPx
            }
            view.layoutParams = params

            (root as ViewGroup).addView(view, (root as ViewGroup).indexOfChild(slOverlaySheetContainer))
            view
        }
    }

    private fun whosWatchingVisibility(
        translateAnimation: Boolean = false,
        animate: Boolean = false,
        time: Long = 100,
    ) {
        // No-op when the view is disabled; otherwise the previous loop is cancelled before a new
        // one starts in the view lifecycle scope.
        if (!isWhoIsWatchingViewEnabled) return
        wwJob?.cancel()
        wwJob = viewLifecycleOwner.lifecycleScope.launch {
            this@MelsaTorFragment.whosWatchingLoop(time, translateAnimation, animate)
        }
    }

    private fun updateNotificationsView(
        isOverlayShown: Boolean = isOverlayShown(),
    ) {
        // In portrait with the menu open, the notifications margin is adjusted before the filtered
        // list is shown.
        if (requireContext().isScreenPortrait() && isMenuShown()) {
            animateNotificationsViewBottomMargin(
                isMenuOpened = true,
                isOverlayShown = isOverlayShown,
            )
        }
        uiScope.launch {
            // Filtering happens on each call; showNotifications then launches its own coroutine to
            // display the result.
            val notifications = viewModel.currentState.notifications.filterNotification(
                notificationFilter = notificationFilter
            )
            showNotifications(list = notifications)
        }
    }


    private fun showMenuItems(show: Boolean) {
        menuHandler?.run {
            val animDuration = 200L
            val isScreenPortrait = requireContext().isScreenPortrait()

            // In portrait with an always-open menu, hide requests are ignored so the menu stays
            // up.
            val isCallMenuWillOpen = isMenuAlwaysOpened && isScreenPortrait && !show

            if (isCallMenuWillOpen) return@run

            val isMenuShown = binding.slMenuView.isMenuShown().get()
            // Requests matching the current menu state are dropped, so repeated calls cause no
            // duplicate animations.
            if ((isMenuShown && show) || (!isMenuShown && !show)) return@run

            // Landscape sidebar mode pins the menu to the top and animates the overlay's end
            // vertical margin. The default margin is minHorizontalOffset plus menuOffset plus 16
            // dp.
            if (!isScreenPortrait && isSideBarEnabled) {
                binding.slMenuView.setMenuPosition(ButtonPosition.Top)

                overlayNavigator?.mainOverlayAnimator?.run {
                    if (show) {
                        val margin = with(sideBarOptions) {
                            minHorizontalOffset + menuOffset + 16f.dp
                        }
                        animateEndVerticalMargin(
                            newValue = sideBarOptions.verticalMargin.menuMargin,
                            defaultValue = margin
                        )
                        if (sideBarOptions.hideLaunchButtonOnClick) {
                            binding.slStreamBtn.animate(show = false)
                        }
                    } else {
                        // On close, the launch button reappears once the collapse ends, even if it
                        // was never hidden.
                        animateCollapseEndVerticalMargin(onEnd = {
                            binding.slStreamBtn.animate(true)
                        })
                    }
                }
            }

            // Runs in the view lifecycle scope, so the item animation is cancelled along with the
            // view.
            viewLifecycleOwner.lifecycleScope.launch {
                menuItemsAnimation(
                    show = show,
                    animDuration = animDuration,
                    menuHandler = this@run,
                    isScreenPortrait = isScreenPortrait
                )
            }
        }
    }

    private fun showReturnToWpButton(
        isWpActive: Boolean = watchPartyViewModel.currentState.isActive,
        isWpButtonEnabled: Boolean = isWatchPartyReturnButtonEnabled,
    ) {
        if (!canUseBinding) return
        // True in landscape when the overlay sits on the button's side. For example, overlay at
        // the end and button not on the start side gives true == true.
        val isHorizontalLandscape =
            !requireContext().isScreenPortrait() &&
                    isOverlayViewAttachedToEnd == !isWatchPartyReturnButtonStartSide

        val shouldBeDisplayed =
            isHorizontalLandscape && (isOverlayShown() || isTopOverlayShown())
        // Shown only when the button is enabled, the watch party is active, its UI is closed and
        // no open overlay shares the button's side.
        val isWpIsActive =
            isWpButtonEnabled && isWpActive && !isWatchPartyUiOpened(true) && !shouldBeDisplayed
        // True when visibility is about to change, so onActionShown reports only transitions,
        // carrying the new state.
        val wasWpReturnButtonGone = binding.slBackToWpBtn.isVisible != isWpIsActive
        binding.slBackToWpBtn.visibleIf(isWpIsActive)

        if (wasWpReturnButtonGone) {
            onActionShown(
                SLRAppHost.ActionShown(
                    source = SLRAppHost.ActionShown.Source.WATCH_PARTY_RETURN_BUTTON,
                    isShown = isWpIsActive
                )
            )
        }
        // The tooltip check runs on every call while the button is visible, not only on
        // transitions.
        if (isWpIsActive) {
            checkTooltipUpdates(type = PromoTooltipType.WATCH_PARTY_RETURN_BUTTON)
        }
    }

}
