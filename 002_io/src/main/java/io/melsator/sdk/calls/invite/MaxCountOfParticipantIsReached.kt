/*
 * A ViewEvent with no data; each emission is the same instance.
 */
package io.melsator.sdk.calls.invite

import io.melsator.common.mvi.ViewEvent

object MaxCountOfParticipantIsReached : ViewEvent
