/*
 * ViewEvent that carries whether external auth is enabled; as a data class, it compares by that
 * value.
 */
package io.melsator.sdk.auth

import io.melsator.common.mvi.ViewEvent

data class SyncContinueEvent(val isExternalAuthEnabled: Boolean) : ViewEvent
