/*
 * Wraps a market with a mutable open flag that starts false.
 */
package io.melsator.sdk.model.betting

data class MarketUI(
    val market: Market,
    var isOpened: Boolean = false
)
