/*
 * Trading states for a selection, with UNSET kept apart from the prefixed ones.
 */
package io.melsator.sdk.model.betting

enum class SelectionStatus {
    SELECTION_STATUS_UNPRICED,
    SELECTION_STATUS_TRADING,
    SELECTION_STATUS_SUSPENDED,
    SELECTION_STATUS_NON_RUNNER,
    UNSET
}
