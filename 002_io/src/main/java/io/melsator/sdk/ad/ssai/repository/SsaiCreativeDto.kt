/*
 * Carries one creative record decoded with kotlinx.serialization, pairing descriptive fields with
 * lists of tracking events, companions and verifications.
 */
package io.melsator.sdk.ad.ssai.repository

import kotlinx.serialization.Serializable

/**
 * Defaults let decoding succeed when optional fields are absent from the input, but a missing
 * creativeId makes decoding fail.
 */
@Serializable
internal data class SsaiCreativeDto(
    val creativeId: String,
    val advertiser: String? = null,
    val title: String? = null,
    val duration: Double? = null,
    val clickThroughUrl: String? = null,
    val iconUrl: String? = null,
    val trackingEvents: List<TrackingEventDto> = emptyList(),
    val companions: List<CompanionDto> = emptyList(),
    val adVerifications: List<AdVerificationDto> = emptyList()
)
