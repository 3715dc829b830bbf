/*
 * Sealed set of loaded-data messages: organization name and URL, invite data, or whether the user
 * is logged in.
 */
package io.melsator.sdk.invite.start

import io.melsator.sdk.model.deeplink.InviteData

sealed class Intent {
    data class OrganizationLoaded(val name: String?, val url: String?) : Intent()
    data class InviteDataLoaded(val inviteData: InviteData) : Intent()
    data class UserLoaded(val isLoggedIn: Boolean) : Intent()
}
