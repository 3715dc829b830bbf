/*
 * Immutable view event that carries a single user name string.
 */
package io.melsator.sdk.invite.success

import io.melsator.common.mvi.ViewEvent

internal data class WaveSent(val userName: String) : ViewEvent
