package io.melsator.sdk.repository.sports.baseball

import com.melsator.sports.events.EventsGrpc
import com.melsator.sports.events.PlayByPlayRequest
import io.melsator.common.data.grpc.unaryRpc
import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.sdk.model.sports.baseball.BaseballPlayByPlay
import io.melsator.sdk.model.sports.baseball.toDomain
import io.melsator.common.utils.SLRLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

internal class BaseballPlayByPlayFetch(
    private val repo: BaseballRepoImpl,
    private val localId: Long,
    private val remoteId: Long,
) {
    suspend fun collectTo(collector: FlowCollector<ResourceState<BaseballPlayByPlay?>>) {

        // Takes only the first emission of the local query; the value is used only for the log
        // line below.
        val localData = repo.database.baseballDao()
            .getBaseballPlayByPlay(localId)
            .first()   // ✅ 단발 읽기

        SLRLog.w("ResourceState", "queryFromLocal data " + localData)

        // the remote fetch is always requested; the local-only branch is never taken
        val downstream = if (!true) {
            BaseballPlayByPlayPassthroughFlow(
                repo.database.baseballDao().getBaseballPlayByPlay(localId)
            )
        } else {
            try {
                val response =
                    repo.grpcService.managedChannel.unaryRpc(
                        EventsGrpc.getPlayByPlayMethod(),
                        PlayByPlayRequest.newBuilder().setId(remoteId).build(),
                    )

                val data = response.data.attributes.baseball

                val baseball = data.toDomain(remoteId)

                SLRLog.w("ResourceState", "fetchRemote " + baseball)

                if (baseball != null) {
                    repo.saveBaseballPlayByPlay(baseball)
                    BaseballPlayByPlaySuccessFlow(
                        repo.database.baseballDao().getBaseballPlayByPlay(localId)
                    )
                } else {
                    // A null mapping result is thrown so that the catch below turns it into the
                    // error flow.
                    throw NullPointerException("fetchRemote data null")
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine stops instead of being reported as an
                // error state.
                throw e
            } catch (t: Throwable) {
                BaseballPlayByPlayErrorFlow(
                    repo.database.baseballDao().getBaseballPlayByPlay(localId),
                    t
                )
            }
        }

        downstream.collect(collector)
    }
}
