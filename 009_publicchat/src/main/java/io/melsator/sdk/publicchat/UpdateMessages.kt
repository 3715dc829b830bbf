package io.melsator.sdk.publicchat

import io.melsator.common.mvi.SLRViewEvent

/**
 * A mute state changed: the message list redraws, so muted authors' messages show as such.
 */
object UpdateMessages : SLRViewEvent
