/*
 * Immutable priced selection that holds fractional, decimal and money-line odds together with its
 * status, outcome, range and result.
 */
package io.melsator.sdk.model.betting

data class Selection(
    val id: String,
    val name: String,
    val numerator: Int,
    val denominator: Int,
    val decimal: Double,
    val probability: Double,
    val updated: String,
    val tradingStatus: SelectionStatus,
    val outcome: SelectionOutcome,
    val range: SelectionRange,
    val result: SelectionResult,
    val resultStatus: SelectionResultStatus,
    val moneyLine: Double,
) {
    /**
     * Whole money-line text: 150.0 gives "+150" and -110.7 gives "-110", because toInt truncates;
     * 0 gets no sign.
     */
    fun bettingValue(): String = if (moneyLine > 0) "+${moneyLine.toInt()}" else moneyLine.toInt().toString()
}
