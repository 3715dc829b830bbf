/*
 * Lists the kinds of extra data a deep link can carry, one subclass per case. Because the class is
 * sealed, a `when` over a Payload can cover every case without an else branch. Payload is
 * Serializable so it can travel inside the Serializable DeepLink.
 */
package io.melsator.sdk.model.deeplink

import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.model.notifications.NotificationType
import java.io.Serializable

sealed class Payload : Serializable {
    data class Notification(
        val type: NotificationType,
        val inApp: Boolean = false
    ) : Payload()

    data class Invite(
        val data: SLRInviteData
    ) : Payload()

    data class WatchParty(
        val isCreating: Boolean = false,
        val resetHistory: Boolean = false
    ) : Payload()

    data class Wave(val eventId: String?) : Payload()

    object ResetHistory : Payload() {
        // Keeps the singleton instance when deserialized
        private fun readResolve(): Any = ResetHistory
    }

    data class Gamification(
        val data: SLRInviteData
    ) : Payload()

    companion object {
        /**
         * Fixes the stream version of Payload itself; the subclasses declare none, so theirs is
         * computed from their own fields.
         */
        private const val serialVersionUID = 1L
    }
}
