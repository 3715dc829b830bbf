/*
 * Fetches one baseball summary over a unary gRPC call, stores it, and hands the collector a flow
 * that observes the stored database row. The request is keyed by eventId, while the row is read by
 * localId. Any failure other than cancellation becomes an error flow over that same row instead of
 * escaping.
 */
package io.melsator.sdk.repository.sports.baseball

import com.melsator.sports.events.EventsGrpc
import com.melsator.sports.events.SummaryRequest
import io.melsator.common.data.grpc.unaryRpc
import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.sdk.model.sports.baseball.BaseballSummary
import io.melsator.sdk.model.sports.baseball.toDomain
import io.melsator.common.utils.SLRLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

internal class BaseballSummaryFetchBlock(
    private val repo: BaseballRepoImpl,
    private val localId: Long,
    private val eventId: Long
) {

    suspend operator fun invoke(collector: FlowCollector<ResourceState<out BaseballSummary>>) {
        // Takes only the first emission of the cached row, which is used here just for logging.
        val local = repo.database.baseballDao().getBaseballSummary(localId).first()
        SLRLog.w("ResourceState", "queryFromLocal data $local")
        // Remote fetch is always performed; the local-only branch is never taken.
        val downstream = if (true) {
            try {
                val channel = repo.grpcService.managedChannel
                val request = SummaryRequest
                    .newBuilder()
                    .setId(eventId)
                    .build()
                val response = channel.unaryRpc(EventsGrpc.getSummaryMethod(), request)
                val summary = response.data.attributes.baseball.statistics.toDomain(eventId)
                SLRLog.w("ResourceState", "fetchRemote $summary")
                if (summary != null) {
                    // Saving before building the flow lets the observed row already hold the fresh
                    // data.
                    repo.saveBaseballSummary(summary)
                    BaseballSummarySuccessFlow(repo.database.baseballDao().getBaseballSummary(localId))
                } else {
                    // A null mapping result is caught below, so it also ends up as an error flow.
                    throw NullPointerException("fetchRemote data null")
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that coroutine cancellation still propagates instead
                // of turning into an error state.
                throw e
            } catch (e: Throwable) {
                BaseballSummaryErrorFlow(repo.database.baseballDao().getBaseballSummary(localId), e)
            }
        } else {
            BaseballSummaryTransformFlow(repo.database.baseballDao().getBaseballSummary(localId).filterNotNull())
        }
        // Collection suspends here for as long as the chosen flow keeps emitting.
        downstream.collect(collector)
    }
}
