package io.melsator.sdk.invite.start

import io.melsator.common.mvi.ViewEvent
import io.melsator.sdk.model.deeplink.InviteData

/** The user is signed in and the invite is known: the invite can be accepted. */
data class UserLoggedIn(val inviteData: InviteData) : ViewEvent
