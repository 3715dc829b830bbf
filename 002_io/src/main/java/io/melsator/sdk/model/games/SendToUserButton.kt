/*
 * Serializable button holding a label, a URL and a UserAccountInfo value.
 */
package io.melsator.sdk.model.games

import kotlinx.serialization.Serializable

@Serializable
data class SendToUserButton(
    val text: String,
    val url: String,
    val userAccountInfo: UserAccountInfo
)
