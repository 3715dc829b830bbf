package io.melsator.sdk.model.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One entry of the countries/countrycodes.json asset. code is the ISO 3166 alpha-2 code, dialCode
 * the calling code with its "+" (e.g. "+1"). flagPath is filled by the asset loader with the
 * flag image's asset URI.
 */
@Serializable
data class Country(
    @SerialName("name") val name: String,
    @SerialName("dialCode") val dialCode: String,
    @SerialName("code") val code: String,
    val flagPath: String? = null,
) {
    /** The flag image's URI, the same as flagPath. */
    val flag: String get() = flagPath.orEmpty()

    /** The region code, as the phone number parser takes it for its default region. */
    override fun toString(): String = code
}
