/*
 * Serializable value holding a logo string and a name, both non-null.
 */
package io.melsator.sdk.model.games

import kotlinx.serialization.Serializable

@Serializable
data class Sponsorship(
    val logo: String,
    val name: String
)
