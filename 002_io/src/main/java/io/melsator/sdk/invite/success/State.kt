package io.melsator.sdk.invite.success

import io.melsator.sdk.model.deeplink.InviteData
import io.melsator.sdk.model.sports.EventSummary

/**
 * The accepted invite, the event it is about (when one is loaded), what the screen shows, and the
 * organization's icon URL.
 */
data class State(
    val inviteData: InviteData? = null,
    val eventSummary: EventSummary? = null,
    val type: Type = Type.UNDEFINED,
    val organizationUrl: String? = null,
) {
    enum class Type {
        UNDEFINED,
        STREAM_IS_ACTIVE,
        STREAM_IS_OVER,
        WATCH_PARTY_IS_OVER,
        NAVIGATE_TO_TOPIC
    }
}
