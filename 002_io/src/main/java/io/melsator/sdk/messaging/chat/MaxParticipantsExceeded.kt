/*
 * Singleton view event with no data, so every emission is the same instance.
 */
package io.melsator.sdk.messaging.chat

import io.melsator.common.mvi.ViewEvent

object MaxParticipantsExceeded : ViewEvent
