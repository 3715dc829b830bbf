/*
 * Which of the user's contacts a "send to me" button sends an offer to.
 */
package io.melsator.sdk.model.games

import kotlinx.serialization.Serializable

@Serializable
enum class UserAccountInfo {
    UNSET, PHONE, EMAIL
}
