package io.melsator.sdk.model.sdksettings

import io.melsator.sdk.SLRCustomOverlay

/**
 * What an overlay opens with: the Twitter accounts (and tweet), the betting favourites, the public
 * chat channels, or, for a host's custom overlay, the overlay itself (its destination id, class,
 * title and icon). Each is null for the other kinds.
 */
data class SdkOverlaySettings(
    val twitter: TwitterOverlaySettings? = null,
    val betting: List<BettingFavorite>? = null,
    val publicChat: PublicChatOverlaySettings? = null,
    val params: SLRCustomOverlay? = null,
)
