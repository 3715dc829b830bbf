/*
 * Defines the three layouts a pause ad can use, serialized by constant name.
 */
package io.melsator.sdk.model.games

import kotlinx.serialization.Serializable

@Serializable
enum class PauseAdLayout {
    LEFT, CENTER, IMAGE
}
