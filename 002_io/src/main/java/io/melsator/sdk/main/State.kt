/*
 * Immutable snapshot of main-screen state: tooltip, notifications, settings, ad data, current
 * overlay, login and network flags, counters, game points and menu items.
 */
package io.melsator.sdk.main

import io.melsator.common.session.PromoTooltipType
import io.melsator.sdk.main.menu.MenuItem
import io.melsator.sdk.model.games.MelsaTorGamesPoints
import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.model.sdksettings.OrganizationSettings
import io.melsator.sdk.model.sdksettings.SdkOverlay

/**
 * Defaults make State() the initial value, with no user logged in and the network assumed
 * available; changes go through copy, which keeps the other fields.
 */
internal data class State(
    val promoTooltipType: PromoTooltipType? = null,
    val notifications: List<Notification> = listOf(),
    val organizationSettings: OrganizationSettings? = null,
    val advVideo: AdvVideo? = null,
    val advSponsorUrl: String? = null,
    val currentOverlay: SdkOverlay? = null,
    val userLoggedIn: Boolean = false,
    val hasNetworkConnection: Boolean = true,
    val counters: Counters = Counters(),
    val gamesPoints: MelsaTorGamesPoints? = null,
    val overlays: List<MenuItem>? = null
)
