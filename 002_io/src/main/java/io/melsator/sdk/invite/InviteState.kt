/*
 * Holds invite state as one immutable value, so each change builds a new copy.
 */
package io.melsator.sdk.invite

import io.melsator.common.mvvm.Event
import io.melsator.sdk.model.deeplink.InviteData

/**
 * Every default marks nothing known yet: no invite data or URL, and UNDEFINED auth type.
 */
internal data class InviteState(
    val inviteData: InviteData? = null,
    val organizationUrl: String? = null,
    val userAuthType: Event<UserAuthType> = Event(UserAuthType.UNDEFINED),
    val type: Type = Type.Undefined
)
