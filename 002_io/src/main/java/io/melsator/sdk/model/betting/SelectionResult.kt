/*
 * Wraps the result status as a raw string, not as the enum.
 */
package io.melsator.sdk.model.betting

data class SelectionResult(
    val resultStatus: String,
)
