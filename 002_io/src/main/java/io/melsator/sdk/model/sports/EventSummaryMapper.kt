/*
 * Maps the backend's event messages to the SDK's event model. The event is built through the
 * secondary constructor, so both team objects are set on it and their ids are stored in the row
 * fields. Each team and each period is copied field by field, and the status is turned into the
 * SDK's enum.
 */
package io.melsator.sdk.model.sports

/**
 * The backend's event as the SDK holds it; absent nested messages read as their defaults (empty
 * teams, a clock of "" in period 0).
 */
fun com.melsator.sports.events.EventSummary.toDomain(): EventSummary =
    EventSummary(
        id = id,
        scheduled = scheduled,
        league = league,
        homeScore = homeScore,
        awayScore = awayScore,
        eventTime = EventTime(clock = eventTime.clock, period = eventTime.period),
        homeTeam = homeTeam.toDomain(),
        awayTeam = awayTeam.toDomain(),
        status = status.toDomain(),
        periods = periodsList.map { EventPeriod(number = it.number, homeScore = it.homeScore, awayScore = it.awayScore) },
        periodsCount = numberOfPeriods,
    )

fun com.melsator.sports.events.EventTeam.toDomain(): EventTeam =
    EventTeam(id = id, name = name, alias = alias, logo = logo, colors = colorsList, isWinner = isWinner)

/**
 * Unlisted values, including UNRECOGNIZED, become Unset.
 */
fun com.melsator.sports.events.EventStatus.toDomain(): EventStatus =
    when (this) {
        // Each of the five known statuses maps to the SDK status of the same name. For example, a
        // feed event in EVENT_STATUS_ACTIVE reads as Active, so isLive() is true for it.
        com.melsator.sports.events.EventStatus.EVENT_STATUS_PREGAME -> EventStatus.Pregame
        com.melsator.sports.events.EventStatus.EVENT_STATUS_ACTIVE -> EventStatus.Active
        com.melsator.sports.events.EventStatus.EVENT_STATUS_OVERTIME -> EventStatus.Overtime
        com.melsator.sports.events.EventStatus.EVENT_STATUS_POSTGAME -> EventStatus.Postgame
        com.melsator.sports.events.EventStatus.EVENT_STATUS_CANCELLED -> EventStatus.Cancelled
        else -> EventStatus.Unset
    }
