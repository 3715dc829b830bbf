package io.melsator.sdk.messaging.chats

import io.melsator.common.mvi.ViewEvent

/** Sends the invite [message] to [phoneNumber] (by text message). */
data class InviteToNumberEvent(val phoneNumber: String, val message: String) : ViewEvent

/** Shares the invite [message] through any app the user picks. */
data class InviteViaEvent(val message: String) : ViewEvent
