/*
 * Kotlinx-serializable record pairing an event name string with a URL string.
 */
package io.melsator.sdk.ad.ssai.repository

import kotlinx.serialization.Serializable

@Serializable
internal data class TrackingEventDto(
    val event: String,
    val url: String,
)
