package io.melsator.sdk.repository.sports.events

import com.melsator.sports.events.EventRequest
import com.melsator.sports.events.EventsGrpc
import io.melsator.common.data.grpc.GrpcService
import io.melsator.common.data.grpc.unaryRpc
import io.melsator.common.dispatcher.CoroutineDispatcherProvider
import io.melsator.sdk.model.sports.EventSummary
import io.melsator.sdk.model.sports.toDomain
import kotlinx.coroutines.withContext

/**
 * Reads events over gRPC on the io dispatcher; nothing is cached, so each call asks the backend.
 * A response without an event (no data) is a failure.
 */
class SportEventsRepoImpl(
    private val grpcService: GrpcService,
    private val dispatcherProvider: CoroutineDispatcherProvider,
) : SportEventsRepo {

    override suspend fun getEventSummary(eventId: Long): Result<EventSummary> =
        withContext(dispatcherProvider.io) {
            runCatching {
                val response = grpcService.managedChannel.unaryRpc(
                    EventsGrpc.getEventMethod(),
                    EventRequest.newBuilder().setId(eventId).build(),
                )
                check(response.hasData() && response.data.attributes.hasSummary()) { "No event $eventId" }
                response.data.attributes.summary.toDomain()
            }
        }
}
