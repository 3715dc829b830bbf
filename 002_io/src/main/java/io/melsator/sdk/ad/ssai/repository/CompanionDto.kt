/*
 * Holds one companion ad's data for kotlinx.serialization; every field has a default, so missing
 * keys decode as null or an empty tracking list.
 */
package io.melsator.sdk.ad.ssai.repository

import kotlinx.serialization.Serializable

@Serializable
internal data class CompanionDto(
    val creativeId: String? = null,
    val creativeType: String? = null,
    val width: Int? = null,
    val height: Int? = null,
    val staticResource: String? = null,
    val clickThrough: String? = null,
    val clickTracking: List<String> = emptyList(),
)
