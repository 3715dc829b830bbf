/*
 * Sealed set of loaded-data messages for invite success: an organization icon URL, invite data, or
 * a State.Type with an optional EventSummary that defaults to null.
 */
package io.melsator.sdk.invite.success

import io.melsator.sdk.model.deeplink.InviteData
import io.melsator.sdk.model.sports.EventSummary

sealed class Intent {
    data class OrganizationIconUrlLoaded(val url: String?) : Intent()
    data class InviteDataLoaded(val inviteData: InviteData) : Intent()
    data class TypeLoaded(
        val type: State.Type,
        val eventSummary: EventSummary? = null
    ) : Intent()
}
