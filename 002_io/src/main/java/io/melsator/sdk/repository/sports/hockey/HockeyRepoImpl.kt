/*
 * Serves hockey standings by pairing a remote fetch with the local database, which is what callers
 * actually observe. getHockeyStandings runs on the io dispatcher: it blocks on one value from
 * MockRepoImpl and writes it through saveHockeyStandings. It then relays every emission of the
 * DAO's standings flow as a success state. If the fetch or save throws, that same DAO flow is
 * relayed with each emission turned into an error state.
 */
package io.melsator.sdk.repository.sports.hockey

import io.reactivex.Single
import io.melsator.common.data.database.AppDatabase
import io.melsator.common.data.grpc.GrpcService
import io.melsator.common.dispatcher.CoroutineDispatcherProvider
import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.sdk.model.sports.hockey.HockeyStandings
import io.melsator.sdk.repository.handleError
import io.melsator.sdk.repository.mock.MockRepoImpl
import io.melsator.common.utils.SLRLog
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class HockeyRepoImpl @Inject constructor(
    val database: AppDatabase,
    private val grpcService: GrpcService,
    private val dispatcherProvider: CoroutineDispatcherProvider
) : HockeyRepo {

    /**
     * Nothing runs until the flow is collected, and each new collector triggers its own fetch and
     * save.
     */
    override fun getHockeyStandings(league: String): Flow<ResourceState<HockeyStandings>> {
        return flow {

            val data: HockeyStandings? = database.hockeyDao().getHockeyStandings().first()
            SLRLog.w("ResourceState", "queryFromLocal data " + data)
            val shouldFetch = true
            val flowValue = if (shouldFetch) {
                try {
                    val newData: HockeyStandings =
                        MockRepoImpl().getHockeyStandings_2().firstOrError().blockingGet().also {
                            SLRLog.w("ResourceState", "fetchRemote $it")
                        } ?: throw NullPointerException("fetchRemote data null")
                    // Saving before subscribing to the DAO means the first value relayed already
                    // reflects the freshly fetched standings.
                    saveHockeyStandings(newData)

                    database.hockeyDao().getHockeyStandings().map {
                        ResourceState.success(
                            it
                        )
                    }
                } catch (throwable: Throwable) {
                    // The error is emitted once per database emission, not once in total, so a
                    // collector keeps receiving error states for as long as the DAO flow emits.
                    database.hockeyDao().getHockeyStandings().map { ResourceState.error(handleError(throwable)) }
                }
            } else {
                database.hockeyDao().getHockeyStandings().map { ResourceState.success(it) }
            }
            emitAll(flowValue)
        }.flowOn(dispatcherProvider.io)
    }

    override fun saveHockeyStandings(item: HockeyStandings) {
        return database.hockeyDao().saveHockeyTeamStandings(item.standings)
    }

    override fun deleteHockeyStandings() {
        return database.hockeyDao().deleteHockeyStandings()
    }
}
