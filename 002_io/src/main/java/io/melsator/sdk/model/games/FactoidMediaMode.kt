/*
 * Serializable domain enum for factoid media display, where NONE absorbs unrecognised wire values.
 */
package io.melsator.sdk.model.games

import kotlinx.serialization.Serializable

@Serializable
enum class FactoidMediaMode {
    FACTOID_MEDIA_MODE_IMAGE,
    FACTOID_MEDIA_MODE_VIDEO,
    FACTOID_MEDIA_MODE_CIRCLE,
    FACTOID_MEDIA_MODE_NONE
}
