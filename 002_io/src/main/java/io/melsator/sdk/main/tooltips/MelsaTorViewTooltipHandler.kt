/*
 * Shows at most one promo tooltip at a time over a fixed set of screen views, choosing and
 * updating it from the latest State passed to update. attach must run before any update that
 * builds or checks a handler, because getHandler and processState read the lateinit view fields.
 * update stores the state, then checkUpdates either drops the active handler when the state is
 * null, replaces it when the requested type differs, or re-runs processState on it when the type
 * matches. Each handler reports completion back through the constructor callback, together with
 * its own type.
 */
package io.melsator.sdk.main.tooltips

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.common.session.PromoTooltipType
import io.melsator.common.session.PromoTooltipType.MAIN_MENU
import io.melsator.common.session.PromoTooltipType.NOTIFICATION
import io.melsator.common.session.PromoTooltipType.OVERLAY_DISMISS
import io.melsator.common.session.PromoTooltipType.PREDICTIONS_SCORE
import io.melsator.common.session.PromoTooltipType.WATCH_PARTY_RETURN_BUTTON
import io.melsator.common.session.PromoTooltipType.WHOS_WATCHING
import io.melsator.common.views.SLRMenuButton
import io.melsator.common.views.SLRRippleView
import io.melsator.common.views.tooltips.ViewTooltipHandler
import io.melsator.common.views.whoswatchingview.WhosWatchingView
import io.melsator.sdk.main.notifications.NotificationsLayout
import io.melsator.sdk.predictions.leaderboard.PredictionsBalanceView

class MelsaTorViewTooltipHandler(private val onTooltipCompleted: (PromoTooltipType) -> Unit) {

    private lateinit var tooltipsParentView: ConstraintLayout
    private lateinit var menuBtn: SLRMenuButton
    private lateinit var menuRippleView: SLRRippleView
    private lateinit var whosWatchingBtn: WhosWatchingView
    private lateinit var notificationsView: NotificationsLayout
    private lateinit var overlayView: ConstraintLayout
    private lateinit var watchPartyReturnView: View
    private lateinit var predictionsScoreView: PredictionsBalanceView

    private var state: State? = null

    /**
     * The single active handler. generateTooltipHandler replaces it, and a null state or detach
     * clears it.
     */
    var current: ViewTooltipHandler? = null

    private fun checkUpdates() {
        // A null state hides whatever is showing and forgets the handler, so the next non-null
        // state always builds a fresh one.
        val s = state ?: run {
            current?.hideTooltip()
            current = null
            return
        }
        // On a type change, the old tooltip is hidden first and the new handler is built in the
        // hide callback. When this chain yields null, as it does with no current handler, the run
        // block builds the new handler at once.
        if (current?.type != s.type) {
            current?.hideTooltip {
                // Create a new handler only if no matching one was set while hiding
                if (s.type != current?.type) {
                    generateTooltipHandler(s)
                }
            } ?: run {
                generateTooltipHandler(s)
            }
        } else {
            // The type is unchanged, so only the show/hide decision is re-evaluated against the
            // new flags.
            current?.let {
                processState(it, s)
            }
        }
    }

    private fun generateTooltipHandler(state: State): ViewTooltipHandler? {
        val newTooltip = getHandler(state.type)
        return newTooltip?.also {
            current = it
            // Here it is the new handler, so completion reports that handler's type, for example
            // MAIN_MENU for a MenuButtonTooltip.
            it.onTooltipCompleted = { onTooltipCompleted(it.type) }
            processState(it, state)
        }
    }

    /**
     * Any type outside these six maps to null, which leaves current as it was and shows nothing.
     */
    private fun getHandler(type: PromoTooltipType): ViewTooltipHandler? = when (type) {
        MAIN_MENU -> MenuButtonTooltip(menuBtn, menuRippleView)
        OVERLAY_DISMISS -> OverlayDismissTooltip(overlayView)
        WHOS_WATCHING -> WhosWatchingButtonTooltip(whosWatchingBtn)
        NOTIFICATION -> NotificationsViewTooltip(notificationsView)
        PREDICTIONS_SCORE -> PredictionsScoreTooltip(predictionsScoreView)
        WATCH_PARTY_RETURN_BUTTON -> WatchPartyMinimizedTooltip(watchPartyReturnView)
        else -> null
    }

    private fun processState(tooltip: ViewTooltipHandler, state: State): ViewTooltipHandler {
        when (state.type) {
            MAIN_MENU -> {
                if (menuBtn.onScreen) {
                    // The menu tooltip needs the menu closed, plus either landscape with no
                    // notifications or portrait with no overlay. Portrait with the overlay shown
                    // therefore hides it.
                    if (!state.isMenuOpened && ((!state.isScreenPortrait && !state.hasNotifications)
                                || (state.isScreenPortrait && !state.isOverlayShown))
                    ) {
                        // The visibility check stops repeated updates from calling showTooltip
                        // again on a tooltip that is already showing.
                        if (!tooltip.isTooltipVisible) {
                            tooltip.showTooltip(tooltipsParentView)
                        }
                    } else {
                        tooltip.hideTooltip()
                    }
                } else {
                    tooltip.hideTooltip()
                }
            }
            OVERLAY_DISMISS -> {
                if (state.isOverlayShown && state.canShowOnScreen) {
                    if (!tooltip.isTooltipVisible) {
                        // Unlike the other types, this tooltip is shown inside overlayView rather
                        // than tooltipsParentView.
                        tooltip.showTooltip(overlayView)
                    }
                } else {
                    tooltip.hideTooltip()
                }
            }
            WHOS_WATCHING -> {
                if (whosWatchingBtn.onScreen) {
                    if (canShowWhosWatchingTooltip(state)) {
                        // While the overlay is shown, this branch neither shows nor hides, so the
                        // tooltip keeps its current visibility.
                        if (!state.isOverlayShown) {
                            if (!tooltip.isTooltipVisible) {
                                tooltip.showTooltip(tooltipsParentView)
                            }
                        }
                    } else {
                        tooltip.hideTooltip()
                    }
                } else {
                    tooltip.hideTooltip()
                }
            }
            NOTIFICATION -> {
                if (notificationsView.onScreen && state.canShowOnScreen) {
                    if (canShowNotificationTooltip(state)) {
                        // A false hasNotifications only blocks showing; it does not hide a tooltip
                        // that is already visible.
                        if (!tooltip.isTooltipVisible && state.hasNotifications) {
                            tooltip.showTooltip(tooltipsParentView)
                        }
                    } else {
                        tooltip.hideTooltip()
                    }
                } else {
                    tooltip.hideTooltip()
                }
            }
            PREDICTIONS_SCORE -> {
                if (state.canShowOnScreen && state.isPredictionsScoreShown) {
                    if (!tooltip.isTooltipVisible) {
                        tooltip.showTooltip(tooltipsParentView)
                    }
                } else {
                    tooltip.hideTooltip()
                }
            }
            WATCH_PARTY_RETURN_BUTTON -> {
                if (state.isScreenPortrait && watchPartyReturnView.visibility == View.VISIBLE) {
                    // This branch has no visibility check, so showTooltip runs on every update
                    // that finds portrait mode and a visible return button.
                    tooltip.showTooltip(tooltipsParentView)
                } else {
                    tooltip.hideTooltip()
                }
            }
            else -> {

            }
        }

        return tooltip
    }

    /**
     * Landscape with the overlay shown and predictions notifications gives false, which makes the
     * NOTIFICATION branch hide the tooltip.
     */
    private fun canShowNotificationTooltip(state: State) =
        state.isScreenPortrait || !state.isOverlayShown || !state.hasPredictionsNotifications

    /**
     * In landscape, any predictions notifications hide the WHOS_WATCHING tooltip.
     */
    private fun canShowWhosWatchingTooltip(state: State) =
        state.isScreenPortrait || !state.hasPredictionsNotifications

    /**
     * Must be called before update, because it sets every lateinit view field that getHandler and
     * processState read.
     */
    fun attach(
        tooltipsParentView: ConstraintLayout,
        menuBtn: SLRMenuButton,
        menuRippleView: SLRRippleView,
        whosWatchingBtn: WhosWatchingView,
        notificationsView: NotificationsLayout,
        overlayView: ConstraintLayout,
        watchPartyReturnView: View,
        predictionsScoreView: PredictionsBalanceView,
    ) {
        this.tooltipsParentView = tooltipsParentView
        this.menuBtn = menuBtn
        this.menuRippleView = menuRippleView
        this.whosWatchingBtn = whosWatchingBtn
        this.notificationsView = notificationsView
        this.overlayView = overlayView
        this.watchPartyReturnView = watchPartyReturnView
        this.predictionsScoreView = predictionsScoreView
    }

    /**
     * Clearing the callback means a later checkIfCanComplete finds no handler to invoke. The
     * stored state is kept, but the next update builds a new handler because current is null.
     */
    fun detach() {
        current?.hideTooltip()
        current?.onTooltipCompleted = null
        current = null
    }

    /**
     * Completion fires only when the active handler's type matches the requested type; any other
     * type does nothing.
     */
    fun checkIfCanComplete(type: PromoTooltipType) {
        if (current?.type == type) {
            current?.onTooltipCompleted?.invoke()
        }
    }

    /**
     * Returns false when there is no active handler.
     */
    fun isTooltipVisible() = current?.isTooltipVisible ?: false

    /**
     * Every call, including one with the same state, re-runs the whole decision in checkUpdates.
     */
    fun update(state: State?) {
        this.state = state
        checkUpdates()
    }
}
