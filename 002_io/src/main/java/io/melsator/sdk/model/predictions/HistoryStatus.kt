/*
 * Outcome of a history entry; UNSET is the default in LeaderboardHistory.
 */
package io.melsator.sdk.model.predictions

enum class HistoryStatus {
    UNSET, WON, LOST, DNP
}
