package io.melsator.sdk.model.analytics

/**
 * Where a wave was sent from.
 */
enum class WaveCategory {
    UNSET,
    MESSAGING,
    VOICING,
    WATCHING,
}
