/*
 * Keeps only details whose scoring flag is set and drops any statistic left with none; a null play
 * stays null.
 */
package io.melsator.sdk.repository.sports.baseball

import io.melsator.sdk.model.sports.baseball.BaseballPlayByPlay

internal val BaseballPlayByPlayScoringFilter: (BaseballPlayByPlay?) -> BaseballPlayByPlay? = { play ->
    play?.copy(
        statistics = play.statistics.map { stat ->
            stat.copy(details = stat.details.filter { it.scoring })
        }.filter { it.details.isNotEmpty() },
    )
}
