/*
 * Lists a market's trading states: open, suspended and closed, plus an UNSET value.
 */
package io.melsator.sdk.model.betting

enum class MarketStatus {
    MARKET_STATUS_OPEN,
    MARKET_STATUS_SUSPENDED,
    MARKET_STATUS_CLOSED,
    UNSET
}
