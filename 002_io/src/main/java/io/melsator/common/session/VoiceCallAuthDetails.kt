/*
 * Holds access and refresh tokens with their expiry values; only accessExpired is mutable.
 */
package io.melsator.common.session

data class VoiceCallAuthDetails(
    var accessExpired: Long,
    val accessToken: String?,
    val refreshExpired: Long,
    val refreshToken: String?
)
