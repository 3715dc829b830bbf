/*
 * Holds the betting data as one immutable value: paged games, a loading flag, sports, sport types,
 * the league filter and market updates. Every field has a default, so State() is an empty starting
 * value.
 */
package io.melsator.sdk.betting

import androidx.paging.PagingData
import io.melsator.sdk.model.betting.GameWithMarkets
import io.melsator.sdk.model.betting.Sport
import io.melsator.sdk.model.betting.SportType

internal data class State(
    val gamesPagingData: PagingData<GameWithMarkets> = PagingData.empty(),
    val isLoading: Boolean = false,
    val sports: List<Sport> = emptyList(),
    val sportTypes: List<SportType> = emptyList(),
    val leagueFilter: LeagueFilter = LeagueFilter(),
    val markets: Set<MarketsUpdates> = emptySet()
)
