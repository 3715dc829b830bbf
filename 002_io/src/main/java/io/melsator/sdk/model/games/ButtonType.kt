/*
 * What a call-to-action button does: open a link, send the offer to the user, return to the video,
 * or nothing (no button).
 */
package io.melsator.sdk.model.games

import kotlinx.serialization.Serializable

@Serializable
enum class ButtonType {
    UNSET, BASIC, SEND_TO_USER, RETURN_TO_VIDEO, NO_BUTTON
}
