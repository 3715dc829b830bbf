/*
 * Stands in for the MelsaTor prediction-market service (polymarket.sportsClient.SportsClient): the
 * market event the run put in the store for a sports event, each outcome's probability being its
 * latest price (by time) in percent.
 */
package io.melsator.backend

import com.melsator.polymarket.sportsClient.EventWithSeries
import com.melsator.polymarket.sportsClient.EventWithSeriesRequest
import com.melsator.polymarket.sportsClient.SportsClientGrpc
import io.grpc.stub.StreamObserver
import java.time.Instant

internal class SportsClientService(private val store: BackendStore) : SportsClientGrpc.SportsClientImplBase() {

    override fun getEventWithSeries(request: EventWithSeriesRequest, out: StreamObserver<EventWithSeries>) {
        val event = store.marketEvent(request.eventId) ?: return out.onError(notFound("market of event ${request.eventId}"))
        val outcomes = event.outcomesList.map { outcome ->
            val latest = outcome.pointsList.maxByOrNull { Instant.parse(it.t) } ?: return@map outcome
            outcome.toBuilder().setProbabilityPct(latest.p * 100).build()
        }
        out.reply(event.toBuilder().clearOutcomes().addAllOutcomes(outcomes).build())
    }
}
