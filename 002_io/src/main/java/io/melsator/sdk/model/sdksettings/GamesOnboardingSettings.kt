/*
 * kotlinx serializable settings; openGamesOverlay falls back to false when missing from input.
 */
package io.melsator.sdk.model.sdksettings

import kotlinx.serialization.Serializable

@Serializable
data class GamesOnboardingSettings(
    val openGamesOverlay: Boolean = false
)
