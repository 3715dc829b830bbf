/*
 * Countdown before a factoid or promotion can be closed: its length in seconds and whether the
 * overlay closes itself when it runs out.
 */
package io.melsator.sdk.model.games

import kotlinx.serialization.Serializable

@Serializable
data class CloseTimer(
    val seconds: Int,
    val closeTimerAuto: Boolean = false
)
