/*
 * Where a statistics overlay reads its data from, set by the host with
 * MelsaTor.setStatisticsDataOptions: the sport, the URL of the data and how often it is reread.
 */
package io.melsator.sdk.model.sports

data class StatisticsDataOptions(
    val eventType: EventType,
    val dataUrl: String,
    /** Milliseconds between two reads of the data. */
    val refreshInterval: Long,
)
