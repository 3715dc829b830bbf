/*
 * Serializable sealed set of notification payloads: a Notification holds its type and in-app flag,
 * and an Invite holds its type and an optional stream id.
 */
package io.melsator.sdk.model.notifications

import java.io.Serializable

internal sealed class Payload : Serializable {
    data class Notification(
        val type: NotificationType,
        val inApp: Boolean = false
    ) : Payload()

    data class Invite(
        val type: Type,
        val streamId: String? = null
    ) : Payload() {
        enum class Type {
            WAVE,
            WATCH_PARTY,
            UNSET
        }
    }
}
