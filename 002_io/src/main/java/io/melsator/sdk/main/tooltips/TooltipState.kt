/*
 * Immutable snapshot of the UI conditions around a promo tooltip, covering its type, open
 * overlays, menus and on-screen views, the current fragment id and an enable flag.
 */
package io.melsator.sdk.main.tooltips

import io.melsator.common.session.PromoTooltipType

data class TooltipState(
    val type: PromoTooltipType?,
    val isOverlayShown: Boolean,
    val isMenuOpened: Boolean,
    val isPredictionsScoreShown: Boolean,
    val isLaunchButtonOnScreen: Boolean,
    val isWatchPartyUiOpened: Boolean,
    val isWatchPartyReturnVisible: Boolean,
    val isWhoWatchingOnScreen: Boolean,
    val isNotificationsViewOnScreen: Boolean,
    val currentFragmentId: Int,
    val isTooltipEnable: Boolean
)
