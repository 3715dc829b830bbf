/*
 * An immutable holder for an optional EventWithSeries and volume text, both defaulting to null.
 */
package io.melsator.sdk.polymarket

import com.melsator.polymarket.sportsClient.EventWithSeries

data class PolymarketState(
    val eventWithSeries: EventWithSeries? = null,
    val volume: String? = null
)
