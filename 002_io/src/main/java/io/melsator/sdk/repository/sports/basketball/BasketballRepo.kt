/*
 * Storage contract for basketball data. Unlike BasketballDao, its reads wrap each value in
 * ResourceState. Summaries and box scores are read by id and standings by league. Play-by-play
 * here can only be saved and deleted.
 */
package io.melsator.sdk.repository.sports.basketball

import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.sdk.model.sports.basketball.BasketballBoxScore
import io.melsator.sdk.model.sports.basketball.BasketballEventSummary
import io.melsator.sdk.model.sports.basketball.BasketballPlayByPlay
import io.melsator.sdk.model.sports.basketball.BasketballStandings

import kotlinx.coroutines.flow.Flow

interface BasketballRepo {

    fun getBasketballSummary(id: Long): Flow<ResourceState<BasketballEventSummary>>
    fun saveBasketballSummary(item: BasketballEventSummary)
    fun deleteBasketballSummary(item: BasketballEventSummary)

    fun getBasketballBoxScore(id: Long): Flow<ResourceState<BasketballBoxScore>>
    fun saveBasketballBoxScore(item: BasketballBoxScore)
    fun deleteBasketballBoxScore(item: BasketballBoxScore)

    fun saveBasketballPlayByPlay(item: BasketballPlayByPlay)
    fun deleteBasketballPlayByPlay(item: BasketballPlayByPlay)

    fun getBasketballStandings(league: String): Flow<ResourceState<BasketballStandings>>
    /**
     * Takes the whole standings object, while deletion at 100 goes by league name alone.
     */
    fun saveBasketballStandings(item: BasketballStandings)
    fun deleteBasketballStandings(league: String)

}
