/*
 * Fetches standings over gRPC, replaces the stored rows and emits a flow over the stored standings
 * for league into the receiving collector. The remote call, delete and save run inside
 * runCatching. The outcome decides whether BaseballStandingsSuccessFlow or
 * BaseballStandingsErrorFlow wraps the DAO query.
 */
package io.melsator.sdk.repository.sports.baseball

import com.melsator.sports.events.EventsGrpc
import com.melsator.sports.events.StandingsRequest
import io.melsator.common.data.grpc.unaryRpc
import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.sdk.model.sports.baseball.BaseballStandings
import io.melsator.sdk.model.sports.baseball.toDomain
import io.melsator.common.utils.SLRLog
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first

// Refreshes the cached standings from the server, then emits the cached flow
// (as error states when the refresh failed).
internal suspend fun FlowCollector<ResourceState<BaseballStandings?>>.fetchBaseballStandings(repo: BaseballRepoImpl, league: String, requestLeague: String, deleteLeague: String) {
                // This suspends until the DAO emits once and keeps only that first value, which is
                // used here only for the log line.
                var localData = repo.database.baseballDao().getBaseballStandings(league).first()
                    SLRLog.w("ResourceState","queryFromLocal data $localData")
                val shouldFetch = true
                // Any exception from the RPC, the delete, the save or the null check goes to the
                // failure branch of fold instead of propagating.
                emitAll(runCatching {
                    if (!shouldFetch) {
                        BaseballStandingsTransformFlow(repo.database.baseballDao().getBaseballStandings(league))
                    } else {
                        val data = repo.grpcService.managedChannel.unaryRpc(method = EventsGrpc.getStandingsMethod(),
                            request = StandingsRequest.newBuilder().setLeague(requestLeague).build(),
                            ).data.attributes.baseball.toDomain()
                        SLRLog.w("ResourceState","fetchRemote $data")
                        data?.let { sdata ->
                            repo.deleteBaseballStandings(deleteLeague)
                            // Every standing is saved with its league set to deleteLeague, the key
                            // whose rows were just deleted.
                            repo.saveBaseballStandings(sdata.copy(sdata.standings.map {
                                    it.copy(league = deleteLeague)
                            }))
                            BaseballStandingsSuccessFlow(repo.database.baseballDao().getBaseballStandings(league))
                        }
                            ?: throw NullPointerException("fetchRemote data null")
                    }
                }.fold({ it }) { BaseballStandingsErrorFlow(repo.database.baseballDao().getBaseballStandings(league), it)})
            }
