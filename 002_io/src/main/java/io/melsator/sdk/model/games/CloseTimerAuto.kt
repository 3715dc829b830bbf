/*
 * Serializable three-state setting; UNSET is kept apart from the explicit ENABLED and DISABLED
 * choices.
 */
package io.melsator.sdk.model.games

import kotlinx.serialization.Serializable

@Serializable
enum class CloseTimerAuto { UNSET, ENABLED, DISABLED }
