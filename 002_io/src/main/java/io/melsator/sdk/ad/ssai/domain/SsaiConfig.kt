package io.melsator.sdk.ad.ssai.domain

/**
 * Runtime configuration for SSAI playback.
 */
class SsaiConfig {
    /** Base URL of the SSAI creatives. */
    @Volatile
    var creativesBaseUrl: String = "https://hls.next.example"
}
