/*
 * Result states for a selection; UNSET is the only value without the shared prefix.
 */
package io.melsator.sdk.model.betting

enum class SelectionResultStatus {
    SELECTION_RESULT_STATUS_NONE,
    SELECTION_RESULT_STATUS_WINNER,
    SELECTION_RESULT_STATUS_PUSHED,
    SELECTION_RESULT_STATUS_LOSER,
    SELECTION_RESULT_STATUS_PLACED,
    SELECTION_RESULT_STATUS_PARTIAL,
    UNSET
}
