/*
 * A call-to-action button of a banner, promotion or notification: its label, background and text
 * colours (as colour strings), what it does, and an optional icon.
 */
package io.melsator.sdk.model.games

import kotlinx.serialization.Serializable

@Serializable
data class CTAButton(
    val label: String,
    val color: String?,
    val textColor: String?,
    val buttonType: ButtonType,
    val icon: String? = null
)
