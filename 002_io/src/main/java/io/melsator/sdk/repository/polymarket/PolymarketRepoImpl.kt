/*
 * Reads the prediction-market event (its volume and the price series of each outcome) that the
 * backend keeps for the current event session's event.
 */
package io.melsator.sdk.repository.polymarket

import com.melsator.polymarket.sportsClient.EventWithSeries
import com.melsator.polymarket.sportsClient.EventWithSeriesRequest
import com.melsator.polymarket.sportsClient.SportsClientGrpc
import io.melsator.common.data.grpc.GrpcService
import io.melsator.common.data.grpc.unaryRpc
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.EventSessionProvider
import io.melsator.common.utils.SLRLog
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

internal class PolymarketRepoImpl(
    private val grpcService: GrpcService,
    private val eventSessionProvider: EventSessionProvider,
    dispatcherProvider: SLRCoroutineDispatcherProvider,
) : PolymarketRepo {

    private val job: Job = SupervisorJob()
    private val scope = CoroutineScope(dispatcherProvider.io + job)

    override suspend fun eventWithSeries(): Result<EventWithSeries> = runCatching {
        val eventId = eventSessionProvider.session?.eventId ?: throw IllegalStateException("No event session")
        scope.async {
            grpcService.managedChannel.unaryRpc(
                SportsClientGrpc.getGetEventWithSeriesMethod(),
                EventWithSeriesRequest.newBuilder().setEventId(eventId.toString()).build()
            )
        }.await()
    }.onFailure { SLRLog.w("PolymarketRepoImpl", "eventWithSeries", it) }

    /** Cancels a read still in flight; the screen is gone. */
    override fun close() {
        job.cancelChildren()
    }
}
