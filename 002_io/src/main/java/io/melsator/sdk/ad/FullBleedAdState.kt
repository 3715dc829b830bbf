/*
 * Immutable snapshot of what a full-bleed ad screen can show and do. Every field is nullable and
 * defaults to null, so a bare instance carries nothing, and a changed state is a new instance,
 * such as one made with the data class copy.
 */
package io.melsator.sdk.ad

import io.melsator.common.mvi.SLRAction
import io.melsator.sdk.ad.model.AdUi
import io.melsator.sdk.main.promotion.AdContentType
import io.melsator.sdk.model.games.PauseAdOptions
import io.melsator.sdk.model.games.SendToUserButton

internal data class FullBleedAdState(
    val isSendToSuccess: Boolean? = null,
    val pauseAdOptions: PauseAdOptions? = null,
    val backgroundUrl: String? = null,
    val title: String? = null,
    val description: String? = null,
    val button: SendToUserButton? = null,
    val sponsorshipUrl: String? = null,
    val adPauseButtonMode: AdPauseButtonMode? = null,
    val mediaContent: AdUi.MediaContent? = null,
    val adContentType: AdContentType? = null,
    val action: SLRAction? = null,
    val webViewUrl: String? = null,
    val sponsorFrame: SponsorFrameUi? = null,
    /** The image of an image-only pause ad (its first gam's banner). */
    val imageUrl: String? = null,
)
