/*
 * Repository contract for baseball play-by-play, standings and summaries. Reads return Flows of
 * ResourceState with nullable payloads, so callers can see the load state as well as the data.
 * Saves and deletes return nothing. Standings are saved as one BaseballStandings object but
 * deleted by league string.
 */
package io.melsator.sdk.repository.sports.baseball

import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.sdk.model.sports.baseball.BaseballPlayByPlay
import io.melsator.sdk.model.sports.baseball.BaseballStandings
import io.melsator.sdk.model.sports.baseball.BaseballSummary
import kotlinx.coroutines.flow.Flow

interface BaseballRepo {

    fun getBaseballPlayByPlay(id: Long, scoringOnly: Boolean): Flow<ResourceState<BaseballPlayByPlay?>>

    fun saveBaseballPlayByPlay(item: BaseballPlayByPlay)

    fun deleteBaseballPlayByPlay(item: BaseballPlayByPlay)


    fun getBaseballStandings(league: String): Flow<ResourceState<BaseballStandings?>>

    fun saveBaseballStandings(item: BaseballStandings)

    fun deleteBaseballStandings(league: String)


    fun getBaseballSummary(id: Long): Flow<ResourceState<BaseballSummary?>>

    fun saveBaseballSummary(item: BaseballSummary)

    fun deleteBaseballSummary(item: BaseballSummary)
}
