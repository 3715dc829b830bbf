/*
 * Groups two update payloads: a whole event, or a volume held as a string.
 */
package io.melsator.sdk.repository.polymarket

import com.melsator.polymarket.sportsClient.EventWithSeries

class PolymarketUpdate {

	data class Event(val event: EventWithSeries)

	data class Volume(val volume: String)

}
