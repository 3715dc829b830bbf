/*
 * Contract to load an event with its series, reporting failure through Result, plus close().
 */
package io.melsator.sdk.repository.polymarket

import com.melsator.polymarket.sportsClient.EventWithSeries

interface PolymarketRepo {

    suspend fun eventWithSeries(): Result<EventWithSeries>

    fun close()

}
