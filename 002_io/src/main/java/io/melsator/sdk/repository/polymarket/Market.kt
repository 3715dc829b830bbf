/*
 * Holds one prediction-market record decoded with kotlinx.serialization; values such as outcomes,
 * prices, volume and token ids stay as raw strings for callers to parse.
 */
package io.melsator.sdk.repository.polymarket

import kotlinx.serialization.Serializable

/**
 * Decoding fails if any property without a default is missing; only volumeNum, lastTradePrice,
 * oneDayPriceChange and negRiskMarketID may be absent, and then they become null.
 */
@Serializable
data class Market(
    val id: String,
    val question: String,
    val conditionId: String,
    val slug: String,
    val resolutionSource: String,
    val endDate: String,
    val liquidity: String,
    val startDate: String,
    val description: String,
    val outcomes: String,
    val outcomePrices: String,
    val volume: String,
    val active: Boolean,
    val closed: Boolean,
    val createdAt: String,
    val updatedAt: String,
    val questionID: String,
    val enableOrderBook: Boolean,
    val orderPriceMinTickSize: Double,
    val orderMinSize: Int,
    val volumeNum: Double? = null,
    val liquidityNum: Double,
    val gameStartTime: String,
    val clobTokenIds: String,
    val lastTradePrice: Double? = null,
    val bestBid: Double,
    val bestAsk: Double,
    val spread: Double,
    val oneDayPriceChange: Double? = null,
    val negRisk: Boolean,
    val negRiskMarketID: String? = null,
    val acceptingOrders: Boolean
)
