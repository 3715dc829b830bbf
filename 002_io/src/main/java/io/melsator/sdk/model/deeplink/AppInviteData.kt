/*
 * Carries an event id, an optional chat id and the inviting user; both classes are
 * Java-serializable.
 */
package io.melsator.sdk.model.deeplink

import java.io.Serializable

data class AppInviteData(
    val eventId: String,
    val chatId: String?,
    val user: User
): Serializable {
    data class User(
        val id: String,
        val name: String?,
        val avatar: String?
    ): Serializable
}
