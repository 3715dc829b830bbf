/*
 * Serializable banner record pairing an image URL with a target URL.
 */
package io.melsator.sdk.model.games

import kotlinx.serialization.Serializable

/**
 * trackingUrl may be omitted when decoding; it then defaults to null.
 */
@Serializable
data class LBarBanner(
    val imageUrl: String,
    val url: String,
    val trackingUrl: String? = null
)
