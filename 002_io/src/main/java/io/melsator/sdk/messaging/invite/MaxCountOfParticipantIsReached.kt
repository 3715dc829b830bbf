/*
 * Stateless singleton ViewEvent, sent as one shared instance without payload.
 */
package io.melsator.sdk.messaging.invite

import io.melsator.common.mvvm.ViewEvent

object MaxCountOfParticipantIsReached : ViewEvent
