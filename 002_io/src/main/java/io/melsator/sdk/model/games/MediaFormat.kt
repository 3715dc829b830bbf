/*
 * Serializable set of three media formats, encoded by constant name.
 */
package io.melsator.sdk.model.games

import kotlinx.serialization.Serializable

@Serializable
enum class MediaFormat {
    F2_1,
    F1_1,
    F16_9
}
