package io.melsator.sdk.model.sports

import io.melsator.sdk.model.sports.baseball.BaseballEventScore

/**
 * One event of a schedule with what the scores list shows beside it: for baseball, the outs,
 * inning, bases and the teams' records.
 */
data class EventSchedule(
    val eventSummary: EventSummary,
    val baseballEventScore: BaseballEventScore?,
)
