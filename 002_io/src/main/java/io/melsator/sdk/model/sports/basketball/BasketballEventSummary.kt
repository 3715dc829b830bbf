package io.melsator.sdk.model.sports.basketball

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The basketball part of an event's summary: team statistics and the top performers by category.
 * Its id is the event's id.
 */
@Entity
data class BasketballEventSummary(
    @PrimaryKey
    @ColumnInfo(name = "basketballEventSummaryId")
    val id: Long,
    @Embedded
    val summary: BasketballSummary,
    val performers: List<BasketballPerformers>,
)

data class BasketballSummary(
    @Embedded(prefix = "homeTeam")
    val homeTeamStatistics: BasketballTeamSummary,
    @Embedded(prefix = "awayTeam")
    val awayTeamStatistics: BasketballTeamSummary,
)

/**
 * A team's shooting percentages, assists and rebounds in one event.
 */
data class BasketballTeamSummary(
    val fieldGoalPercentage: Double,
    val threePtsPercentage: Double,
    val freeThrowPercentage: Double,
    val assists: Int,
    val rebounds: Int,
)
