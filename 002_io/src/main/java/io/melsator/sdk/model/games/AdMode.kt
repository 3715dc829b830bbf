/*
 * Names the ad display states, serialized by kotlinx.serialization as constant names.
 */
package io.melsator.sdk.model.games

import kotlinx.serialization.Serializable

@Serializable
enum class AdMode {
    STANDART, PAUSED, UNSET
}
