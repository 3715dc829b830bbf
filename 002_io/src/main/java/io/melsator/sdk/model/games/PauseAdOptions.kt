/*
 * Holds a pause ad's layout and its optional QR label and link.
 */
package io.melsator.sdk.model.games

import kotlinx.serialization.Serializable

@Serializable
data class PauseAdOptions(
    val qrLabel: String?,
    val qrUrl: String?,
    val position: PauseAdLayout
)
