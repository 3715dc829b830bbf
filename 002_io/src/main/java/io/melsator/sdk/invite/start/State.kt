/*
 * Invite start screen state: fields start null, and auth stays UNDEFINED until the first login
 * value arrives.
 */
package io.melsator.sdk.invite.start

import io.melsator.sdk.model.deeplink.InviteData

internal data class State(
    val inviteData: InviteData? = null,
    val organizationName: String? = null,
    val organizationUrl: String? = null,
    val userAuthState: UserAuthState = UserAuthState.UNDEFINED
)
