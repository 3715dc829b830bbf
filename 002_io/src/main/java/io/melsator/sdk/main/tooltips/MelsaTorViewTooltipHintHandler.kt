/*
 * Shows the main screen's promo tooltips: one hint at a time, a short text beside the element it
 * explains (launch button, who's-watching button, notifications, games points, watch party return
 * button, overlay sheet). The view model picks which tooltip applies (update); a tap on the element
 * completes it (checkIfCanComplete), which closes the hint and reports it through closeTooltip.
 */
package io.melsator.sdk.main.tooltips

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.common.session.PromoTooltipType
import io.melsator.sdk.R

internal class MelsaTorViewTooltipHintHandler(
    /**
     * The height of the overlay sheet's swipe area, which the overlay hint keeps clear of.
     */
    private val getClipChildHint: () -> Int,
    private val closeTooltip: (PromoTooltipType) -> Unit
) {

    /**
     * One hint on screen: its text view is added to the parent when shown and removed when hidden.
     */
    inner class Hint(val type: PromoTooltipType, private val anchorProvider: () -> View?) {
        private var textView: TextView? = null

        val isTooltipVisible: Boolean get() = textView != null

        fun showTooltip(parent: ConstraintLayout) {
            if (textView != null) return
            val anchor = anchorProvider() ?: return
            if (anchor.visibility != View.VISIBLE) return
            val hint = TextView(parent.context).apply {
                id = View.generateViewId()
                setText(textOf(type))
                setBackgroundResource(R.drawable.slr_bg_tooltip)
                elevation = anchor.elevation + 1f
                setOnClickListener { checkIfCanComplete(type) }
            }
            val location = IntArray(2).also { anchor.getLocationInWindow(it) }
            val parentLocation = IntArray(2).also { parent.getLocationInWindow(it) }
            val params = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                // Above the anchor, or below it when there is no room above; the overlay hint
                // stays below the sheet's swipe area.
                val anchorTop = location[1] - parentLocation[1]
                val extra = if (type == PromoTooltipType.OVERLAY_DISMISS) getClipChildHint() else 0
                topMargin = if (anchorTop > anchor.height) anchorTop - anchor.height else anchorTop + anchor.height + extra
                marginStart = (location[0] - parentLocation[0]).coerceAtLeast(0)
            }
            parent.addView(hint, params)
            textView = hint
        }

        fun hideTooltip() {
            textView?.let { (it.parent as? ViewGroup)?.removeView(it) }
            textView = null
        }
    }

    private var activityLayout: ConstraintLayout? = null
    private val anchors = mutableMapOf<PromoTooltipType, () -> View?>()
    private var current: Hint? = null

    fun attach(
        activityLayout: ConstraintLayout,
        menuButton: View,
        menuButtonAnimateView: View,
        whosWatchingBtn: View,
        notificationsLayout: View,
        overlaySheetProvider: () -> View,
        returnToWatchPartyBtn: View,
        gamesPointsView: View,
    ) {
        this.activityLayout = activityLayout
        anchors[PromoTooltipType.MAIN_MENU] = { menuButtonAnimateView.takeIf { it.isAttachedToWindow } ?: menuButton }
        anchors[PromoTooltipType.WHOS_WATCHING] = { whosWatchingBtn }
        anchors[PromoTooltipType.NOTIFICATION] = { notificationsLayout }
        anchors[PromoTooltipType.OVERLAY_DISMISS] = overlaySheetProvider
        anchors[PromoTooltipType.WATCH_PARTY_RETURN_BUTTON] = { returnToWatchPartyBtn }
        anchors[PromoTooltipType.GAMES_POINTS] = { gamesPointsView }
    }

    fun detach() {
        current?.hideTooltip()
        current = null
        anchors.clear()
        activityLayout = null
    }

    fun getCurrent(): Hint? = current

    /**
     * Shows the hint of tooltipType in place of the one shown before.
     */
    fun update(tooltipType: PromoTooltipType) {
        if (current?.type == tooltipType && current?.isTooltipVisible == true) return
        current?.hideTooltip()
        val anchor = anchors[tooltipType] ?: return
        current = Hint(tooltipType, anchor).also { hint ->
            activityLayout?.let { hint.showTooltip(it) }
        }
    }

    /**
     * Completes the current hint if it is of type; other types are ignored.
     */
    fun checkIfCanComplete(type: PromoTooltipType) {
        val hint = current ?: return
        if (hint.type != type) return
        hint.hideTooltip()
        current = null
        closeTooltip(type)
    }

    @StringRes
    private fun textOf(type: PromoTooltipType): Int = when (type) {
        PromoTooltipType.MAIN_MENU -> R.string.slr_tooltip_main_menu
        PromoTooltipType.WHOS_WATCHING -> R.string.slr_tooltip_whos_watching
        PromoTooltipType.NOTIFICATION -> R.string.slr_tooltip_notification
        PromoTooltipType.GAMES_POINTS, PromoTooltipType.PREDICTIONS_SCORE -> R.string.slr_tooltip_games_points
        PromoTooltipType.WATCH_PARTY_RETURN_BUTTON -> R.string.slr_tooltip_watch_party_return
        PromoTooltipType.OVERLAY_DISMISS -> R.string.slr_tooltip_overlay_dismiss
    }
}
