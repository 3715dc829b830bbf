/*
 * Serializable value holding a logo string and a name, both non-null, and the transparent
 * variant of the logo where one is known (a GAM banner gives both).
 */
package io.melsator.sdk.model.games

import kotlinx.serialization.Serializable

@Serializable
data class Sponsorship(
    val logo: String,
    val name: String,
    val transparentLogo: String? = null
)
