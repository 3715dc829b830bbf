package io.melsator.sdk.main

/**
 * The SDK source that asks the host to duck or restore its audio: the watch party, an ad, a factoid
 * video or a Twitter video.
 */
enum class DuckingRequest {
    WP,
    AD,
    FACTOID,
    TWITTER
}
