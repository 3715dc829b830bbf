package io.melsator.sdk.messaging.invite

import io.melsator.common.mvi.ViewEvent

/** The invites were sent to the existing chat: back to it. */
object NavigateUpToChat : ViewEvent
