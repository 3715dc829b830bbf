/*
 * Serves baseball play-by-play, standings and summaries by passing three lambdas to
 * networkBoundResource: a DAO query, a gRPC fetch, and a save that writes the fetched value back
 * through this class's own save methods. Each resulting flow runs upstream on the io dispatcher.
 * Standings are stored per league and cleared before each save, while play-by-play can be narrowed
 * to scoring plays after loading.
 */
package io.melsator.sdk.repository.sports.baseball

import io.melsator.common.data.database.AppDatabase
import io.melsator.common.data.grpc.GrpcService
import io.melsator.common.dispatcher.CoroutineDispatcherProvider
import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.common.mvvm.basemodels.mapValue
import io.melsator.sdk.model.sports.baseball.BaseballPlayByPlay
import io.melsator.sdk.model.sports.baseball.BaseballStandings
import io.melsator.sdk.model.sports.baseball.BaseballSummary
import io.melsator.sdk.repository.networkBoundResource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/*
        Support repositories
 */
internal class BaseballRepoImpl @Inject constructor(
    internal val database: AppDatabase,
    internal val grpcService: GrpcService,
    private val dispatcherProvider: CoroutineDispatcherProvider
) : BaseballRepo {

    /**
     * The scoring filter runs in map after flowOn, so it runs in the collector's context, and the
     * database always keeps the full play list because saveFetchResult stores the unfiltered item.
     */
    override fun getBaseballPlayByPlay(
        id: Long,
        scoringOnly: Boolean,
    ): Flow<ResourceState<BaseballPlayByPlay>> =
        networkBoundResource(
            query = { database.baseballDao().loadBaseballPlayByPlay(id) },
            fetch = { grpcService.baseball().getBaseballPlayByPlay(id).getBaseballPlayByPlay() },
            saveFetchResult = { item: BaseballPlayByPlay ->
                saveBaseballPlayByPlay(item)
            }
        ).flowOn(dispatcherProvider.io)
            .map { resource: ResourceState<BaseballPlayByPlay> ->
                if (scoringOnly) {
                    resource.mapValue {
                        // copy replaces only result and keeps every other field, so five plays
                        // with two scoring events emit a value holding those two.
                        it.copy(
                            result = it.result.filter { play ->
                                play.isScoringEvent
                            }
                        )
                    }
                } else {
                    // With scoringOnly false each state passes through unchanged.
                    resource
                }
            }

    override fun saveBaseballPlayByPlay(item: BaseballPlayByPlay) {
        database.baseballDao().saveBaseballPlayByPlay(item)
    }

    override fun deleteBaseballPlayByPlay(item: BaseballPlayByPlay) {
        database.baseballDao().deleteBaseballPlayByPlay(item)
    }

    /**
     * saveFetchResult deletes the league's rows before saving, so teams missing from a fresh
     * response do not linger; reversing the two calls would wipe the new rows.
     */
    override fun getBaseballStandings(league: String): Flow<ResourceState<BaseballStandings>> =
        networkBoundResource(
            query = { database.baseballDao().loadBaseballStandings(league) },
            fetch = { grpcService.baseball().getBaseballStandings(league).getBaseballStandings() },
            saveFetchResult = { item: BaseballStandings ->
                deleteBaseballStandings(league)
                saveBaseballStandings(item)
            }
        ).flowOn(dispatcherProvider.io)

    override fun saveBaseballStandings(item: BaseballStandings) {
        // Only the standings list is written, so any other field of BaseballStandings is not
        // stored here.
        database.baseballDao().saveBaseballTeamStandings(item.standings)
    }

    /**
     * Removes rows by league key, not by item.
     */
    override fun deleteBaseballStandings(league: String) {
        database.baseballDao().deleteBaseballStandings(league)
    }

    /**
     * Unlike standings, nothing is deleted before saving a fetched summary.
     */
    override fun getBaseballSummary(id: Long): Flow<ResourceState<BaseballSummary>> =
        networkBoundResource(
            query = { database.baseballDao().loadBaseballSummary(id) },
            fetch = { grpcService.baseball().getBaseballSummary(id).getBaseballSummary() },
            saveFetchResult = { item: BaseballSummary ->
                saveBaseballSummary(item)
            }
        ).flowOn(dispatcherProvider.io)

    override fun saveBaseballSummary(item: BaseballSummary) {
        database.baseballDao().saveBaseballSummary(item)
    }

    override fun deleteBaseballSummary(item: BaseballSummary) {
        database.baseballDao().deleteBaseballSummary(item)
    }

}
