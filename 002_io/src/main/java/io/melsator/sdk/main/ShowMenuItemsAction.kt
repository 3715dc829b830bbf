/*
 * Suspending action that shows or hides the menu through the menu handler, then adjusts the views
 * around it only if the menu state really changed. Portrait and landscape react differently. In
 * portrait it moves the bottom margins and may animate the Stream button. In landscape it updates
 * the games points button and the tooltips.
 */
package io.melsator.sdk.main

import io.melsator.sdk.games.question.view.hasSinglePredictionNotification
import io.melsator.sdk.main.menu.MelsaTorMenuHandler

import kotlinx.coroutines.delay

/**
 * Show/Hide menu items action.
 *
 * Action will try to hide/show menu with delay when it required.
 */
internal class ShowMenuItemsAction(
    private val show: Boolean,
    private val fragment: MelsaTorFragment,
    private val defaultDelay: Long,
    private val menuHandler: MelsaTorMenuHandler,
    private val isScreenPortrait: Boolean
) {

    suspend operator fun invoke() {
        val changed = if (!show) {
            menuHandler.hideMenu()
        } else {
            // with the side bar enabled the menu is shown after a delay
            if (fragment.isSideBarEnabled) {
                delay(defaultDelay)
            }

            // The navigator hears about the menu only when showMenu reports a change, so repeated
            // show calls do not notify it again.
            menuHandler.showMenu().also { changed ->
                val navigator = fragment.overlayNavigator
                if (changed && navigator != null) {
                    navigator.onMenuOpened()
                }
            }
        }

        // apply most of actions only when menu item state was changed
        if (changed) {
            if (isScreenPortrait) {
                fragment.animateWhosWatchingViewBottomMargin(show)
                fragment.animateNotificationsViewBottomMargin(show, fragment.isOverlayShown())
                // The Stream button animates only if there are notifications and
                // hasSinglePredictionNotification is false for them; an empty list leaves it
                // alone.
                val showLaunchButton = fragment.viewModel.currentState.notifications.let {
                    it.isNotEmpty() && !it.hasSinglePredictionNotification()
                }
                if (showLaunchButton) {
                    fragment.binding.slStreamBtn.animate(show)
                }
            } else {
                // This step is skipped when the games points button sits on the start side.
                if (!fragment.isGamesPointsStartSide) {
                    fragment.showGamesPointsButton(isMenuOpened = show, animate = false)
                }
                fragment.checkTooltipUpdates()
            }
            // This call runs in both orientations, but only after a real state change.
            fragment.whosWatchingVisibility(animate = true)
        }
    }
}
