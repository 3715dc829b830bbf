/*
 * Serializable holder for one ad verification entry's vendor, script resource and parameters.
 */
package io.melsator.sdk.ad.ssai.repository

import kotlinx.serialization.Serializable

/**
 * Null defaults let JSON lacking any of these keys still decode.
 */
@Serializable
data class AdVerificationDto(
    val vendor: String? = null,
    val javascriptResource: String? = null,
    val verificationParameters: String? = null,
)
