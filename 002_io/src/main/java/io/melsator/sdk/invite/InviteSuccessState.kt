/*
 * Screen state holding the invite, the organization icon URL and the resolved outcome.
 */
package io.melsator.sdk.invite

import io.melsator.sdk.model.deeplink.InviteData

internal data class InviteSuccessState(
    val inviteData: InviteData? = null,
    val organizationUrl: String? = null,
    val type: Type = Type.Undefined,
)
