/*
 * Holds the invite start screen's state: invite data and URL start null, and auth type starts as
 * an UNDEFINED Event.
 */
package io.melsator.sdk.invite

import io.melsator.common.mvvm.Event
import io.melsator.sdk.model.deeplink.InviteData

internal data class InviteStartState(
    val inviteData: InviteData? = null,
    val organizationUrl: String? = null,
    val userAuthType: Event<UserAuthType> = Event(UserAuthType.UNDEFINED)
)
