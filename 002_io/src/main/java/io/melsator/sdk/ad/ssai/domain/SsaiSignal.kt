package io.melsator.sdk.ad.ssai.domain

/**
 * SSAI signal: a creative id and the VAST URL it resolves from.
 */
public data class SsaiSignal(
    val creativeId: String,
    val vastUrl: String,
)
