/*
 * Recovers from a failed games load by emptying the games list and clearing loading, then logs the
 * sport, leagueId, teamId and leagues of the failed request.
 */
package io.melsator.sdk.betting

import androidx.paging.PagingData
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.betting.Game
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun BettingViewModel.handleGamesError(
    collector: FlowCollector<PagingData<Game>>,
    e: Throwable,
    sport: String,
    leagueId: Long,
    teamId: Long,
    leagues: String
) {
    updateState { it.copy(gamesPagingData = PagingData.empty(), isLoading = false) }
    SLRLog.e("BettingViewModel", "On get Games sport $sport leagueId $leagueId teamId $teamId leagues $leagues")
}
