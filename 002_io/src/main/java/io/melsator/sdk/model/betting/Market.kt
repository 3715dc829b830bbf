/*
 * Describes one betting market of a game, with its handicap, trading status, selections and
 * expiry, which is kept both as a string and as an Int timestamp.
 */
package io.melsator.sdk.model.betting

data class Market(
    val id: String,
    val sequence: Int,
    val expiryUtc: String,
    val name: String,
    val game: String,
    val handicap: Double,
    val updated: String,
    val expiryUtcTimestamp: Int,
    val tradingStatus: MarketStatus,
    val selections: List<Selection>
)
