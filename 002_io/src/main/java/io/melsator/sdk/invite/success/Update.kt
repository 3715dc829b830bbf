/*
 * Sealed updates, each carrying one loaded value: a nullable icon URL, invite data, or a Type.
 */
package io.melsator.sdk.invite.success

import io.melsator.sdk.model.deeplink.InviteData

internal sealed class Update : io.melsator.common.mvvm.Update {
    data class OrganizationIconUrlLoaded(val url: String?) : Update()
    data class InviteDataLoaded(val inviteData: InviteData) : Update()
    data class TypeLoaded(val type: Type) : Update()
}
