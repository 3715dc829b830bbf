/*
 * One-shot events that MelsaTorViewModel sends to MelsaTorFragment.
 */
package io.melsator.sdk.main

import io.melsator.common.mvi.SLRViewEvent
import io.melsator.sdk.SLRDeepLink
import io.melsator.sdk.model.games.FactoidOptions
import io.melsator.sdk.model.games.PromotionType
import io.melsator.sdk.model.sdksettings.SdkOverlaySettings
import io.melsator.sdk.model.sdksettings.SdkOverlayUIType
import io.melsator.sdk.model.tinodecontact.TinodeContact

/**
 * The user was logged out; open overlays close.
 */
object UserLoggedOut : SLRViewEvent

/**
 * An overlay needs a logged-in user: the auth screen opens and continues to the overlay of type
 * with settings afterwards.
 */
data class AuthRequired(
    val type: SdkOverlayUIType?,
    val settings: SdkOverlaySettings?
) : SLRViewEvent

/**
 * A contact came online and is announced on the who's-watching button.
 */
data class ArrivedContact(val tinodeContact: TinodeContact) : SLRViewEvent

/**
 * Opens an overlay, by type (with settings) or else by deep link.
 */
data class NavigateTo(
    val type: SdkOverlayUIType? = null,
    val settings: SdkOverlaySettings? = null,
    val deepLink: SLRDeepLink? = null
) : SLRViewEvent

/**
 * The screen changed in a way that may let a tooltip show.
 */
object CheckScreenForTooltip : SLRViewEvent

/**
 * Opens the promotion overlay of type, in overlayMode when given.
 */
data class OpenPromotion(
    val type: PromotionType,
    val overlayMode: SLROverlayMode? = null
) : SLRViewEvent

/**
 * Opens the paused-ad screen (the top overlay's standard ad) on the ad queue's current ad.
 */
data class OpenStandardAd(val overlayMode: SLROverlayMode) : SLRViewEvent

/**
 * Opens the factoid (or, as an ad unit, the insight) of question id.
 */
data class OpenFactoid(
    val id: String,
    val factoid: FactoidOptions,
    val isAdUnit: Boolean
) : SLRViewEvent
