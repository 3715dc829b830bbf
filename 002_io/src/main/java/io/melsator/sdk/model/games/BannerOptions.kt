/*
 * Serializable banner settings: interaction type, an optional interaction URL, and placement.
 */
package io.melsator.sdk.model.games

import kotlinx.serialization.Serializable

@Serializable
data class BannerOptions(
    val interaction: BannerInteraction,
    val interactionUrl: String?,
    val position: BannerPosition,
) {
}
