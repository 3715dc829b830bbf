/*
 * Names the ad display states, serialized by kotlinx.serialization as constant names.
 */
package io.melsator.sdk.model.games

import kotlinx.serialization.Serializable

@Serializable
enum class AdMode {
    STANDART, PAUSED, UNSET
}

/**
 * A question run as an ad unit (STANDART) is also shown through the ad screens; a paused-video ad
 * (PAUSED) waits for the player to pause, and UNSET is a plain question.
 */
fun AdMode.isAdUnit(): Boolean = this == AdMode.STANDART
