package io.melsator.sdk.main

import io.melsator.common.session.PromoTooltipType

/**
 * What the main screen shows at the moment tooltips are checked: which floating elements are on
 * screen, which overlay destination is current, and whether tooltips are enabled. tooltipType, when
 * set, asks for that tooltip in particular.
 */
data class MainViewState(
    val tooltipType: PromoTooltipType? = null,
    val isOverlayShown: Boolean,
    val isMenuShown: Boolean,
    val isGamesPointViewShown: Boolean,
    val isLaunchViewShown: Boolean,
    val isWatchPartyUiShown: Boolean,
    val isWpButtonShown: Boolean,
    val isWhosWatchingShown: Boolean,
    val isNotificatonsShown: Boolean,
    val currentDestination: Int,
    val isTooltipsEnabled: Boolean
)
