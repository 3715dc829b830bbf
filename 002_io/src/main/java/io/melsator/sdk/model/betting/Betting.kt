package io.melsator.sdk.model.betting

/**
 * The `when` lists every source constant without an `else`, so adding a constant to the source
 * enum breaks compilation here. Both `UNRECOGNIZED` and `GAME_STATUS_UNSET` collapse to
 * `GAME_STATUS_UNSET`.
 */
fun com.melsator.inplay.common.GameStatus.toDomain(): GameStatus {
    return when (this) {
        com.melsator.inplay.common.GameStatus.GAME_STATUS_NOT_STARTED -> GameStatus.GAME_STATUS_NOT_STARTED
        com.melsator.inplay.common.GameStatus.GAME_STATUS_STARTED -> GameStatus.GAME_STATUS_STARTED
        com.melsator.inplay.common.GameStatus.GAME_STATUS_FINISHED -> GameStatus.GAME_STATUS_FINISHED
        com.melsator.inplay.common.GameStatus.UNRECOGNIZED,
        com.melsator.inplay.common.GameStatus.GAME_STATUS_UNSET,
        -> GameStatus.GAME_STATUS_UNSET
    }
}
fun com.melsator.inplay.common.Game.toDomain(): Game {
    return Game(
        id = id,
        sport = sport,
        scheduled = scheduled,
        name = name,
        league = league,
        home = home.toDomain(),
        away = away.toDomain(),
        scheduledTimestamp = scheduledTimestamp,
        markets = marketsList.map { it.toDomain() }.toMutableList(),
        periods = periodsList.map { it.toDomain() },
        eventTime = eventTime.toDomain(),
        score = score.toDomain(),
        gameStatus = status.toDomain(),
    )
}

fun com.melsator.inplay.common.Score.toDomain(): Score {
    return Score(
        home = home,
        away = away,
    )
}

fun com.melsator.inplay.common.EventTime.toDomain(): EventTime {
    return EventTime(
        clock = clock,
        period = period,
    )
}

fun com.melsator.inplay.common.Period.toDomain(): Period {
    return Period(
        number = number,
        scoreHome = scoreHome,
        scoreAway = scoreAway,
    )
}


/**
 * The source field tradingStatus keeps its name here.
 */
fun com.melsator.inplay.common.Market.toDomain(): Market {
    // Selections are converted one by one and keep the source order.
    return Market(
        id = id,
        sequence = sequence,
        expiryUtc = expiryUtc,
        name = name,
        game = game,
        handicap = handicap,
        updated = updated,
        expiryUtcTimestamp = expiryUtcTimestamp,
        tradingStatus = tradingStatus.toDomain(),
        selections = selectionsList.map { it.toDomain() },
    )
}

/**
 * The source fields tradingStatus and moneyline keep their meaning (moneyline as moneyLine). The
 * source's result and resultStatus map to two separate fields.
 */
fun com.melsator.inplay.common.Selection.toDomain(): Selection {
    // Four nested values (`outcome`, `range`, `result`, `resultStatus`) each go through their own
    // converter. All other fields are copied unchanged.
    return Selection(
        id = id,
        name = name,
        numerator = numerator,
        denominator = denominator,
        decimal = decimal,
        probability = probability,
        updated = updated,
        tradingStatus = tradingStatus.toDomain(),
        outcome = outcome.toDomain(),
        range = range.toDomain(),
        result = result.toDomain(),
        resultStatus = resultStatus.toDomain(),
        moneyLine = moneyline
    )
}

fun com.melsator.inplay.common.SelectionResult.toDomain(): SelectionResult {
    // Hands the source `resultStatus` straight to the constructor without calling a converter on
    // it.
    return SelectionResult(resultStatus)
}

fun com.melsator.inplay.common.SelectionRange.toDomain(): SelectionRange {
    return SelectionRange(
        low = low,
        high = high,
    )
}

fun com.melsator.inplay.common.SelectionOutcome.toDomain(): SelectionOutcome {
    return SelectionOutcome(
        id = id,
        name = name,
    )
}

fun com.melsator.inplay.common.SelectionResultStatus.toDomain(): SelectionResultStatus {
    // The `else` branch catches every source constant not listed above, including any added later.
    // Such constants compile silently and become `UNSET`, unlike `GameStatus`.
    return when (this) {
        com.melsator.inplay.common.SelectionResultStatus.SELECTION_RESULT_STATUS_LOSER -> SelectionResultStatus.SELECTION_RESULT_STATUS_LOSER
        com.melsator.inplay.common.SelectionResultStatus.SELECTION_RESULT_STATUS_NONE -> SelectionResultStatus.SELECTION_RESULT_STATUS_NONE
        com.melsator.inplay.common.SelectionResultStatus.SELECTION_RESULT_STATUS_PARTIAL -> SelectionResultStatus.SELECTION_RESULT_STATUS_PARTIAL
        com.melsator.inplay.common.SelectionResultStatus.SELECTION_RESULT_STATUS_PLACED -> SelectionResultStatus.SELECTION_RESULT_STATUS_PLACED
        com.melsator.inplay.common.SelectionResultStatus.SELECTION_RESULT_STATUS_PUSHED -> SelectionResultStatus.SELECTION_RESULT_STATUS_PUSHED
        com.melsator.inplay.common.SelectionResultStatus.SELECTION_RESULT_STATUS_WINNER -> SelectionResultStatus.SELECTION_RESULT_STATUS_WINNER
        else -> SelectionResultStatus.UNSET
    }
}

fun com.melsator.inplay.common.SelectionStatus.toDomain(): SelectionStatus {
    // Same pattern as the result-status mapping: four named constants map across, and any other
    // source value yields `UNSET`.
    return when (this) {
        com.melsator.inplay.common.SelectionStatus.SELECTION_STATUS_NON_RUNNER -> SelectionStatus.SELECTION_STATUS_NON_RUNNER
        com.melsator.inplay.common.SelectionStatus.SELECTION_STATUS_SUSPENDED -> SelectionStatus.SELECTION_STATUS_SUSPENDED
        com.melsator.inplay.common.SelectionStatus.SELECTION_STATUS_TRADING -> SelectionStatus.SELECTION_STATUS_TRADING
        com.melsator.inplay.common.SelectionStatus.SELECTION_STATUS_UNPRICED -> SelectionStatus.SELECTION_STATUS_UNPRICED
        else -> SelectionStatus.UNSET
    }
}

fun com.melsator.inplay.common.MarketStatus.toDomain(): MarketStatus {
    // Open, closed and suspended map by name, and anything else becomes `UNSET`.
    return when (this) {
        com.melsator.inplay.common.MarketStatus.MARKET_STATUS_CLOSED -> MarketStatus.MARKET_STATUS_CLOSED
        com.melsator.inplay.common.MarketStatus.MARKET_STATUS_OPEN -> MarketStatus.MARKET_STATUS_OPEN
        com.melsator.inplay.common.MarketStatus.MARKET_STATUS_SUSPENDED -> MarketStatus.MARKET_STATUS_SUSPENDED
        else -> MarketStatus.UNSET
    }
}

fun com.melsator.inplay.common.Competitor.toDomain(): Competitor {
    // `logo` and `colors` are copied as plain strings without parsing. Only `type` is converted.
    return Competitor(
        name = name,
        type = type.toDomain(),
        id = id,
        logo = logo,
        colors = colors
    )
}

fun com.melsator.inplay.common.CompetitorType.toDomain(): CompetitorType {
    // Person and team map across, and every other source value becomes `UNSET`.
    return when (this) {
        com.melsator.inplay.common.CompetitorType.COMPETITOR_TYPE_PERSON -> CompetitorType.COMPETITOR_TYPE_PERSON
        com.melsator.inplay.common.CompetitorType.COMPETITOR_TYPE_TEAM -> CompetitorType.COMPETITOR_TYPE_TEAM
        else -> CompetitorType.UNSET
    }
}

/**
 * Reads the `com.melsator.inplay` `League` type rather than a `.common` one, and copies its four
 * fields as they are.
 */
fun com.melsator.inplay.League.toDomain(): League {
    return League(
        id = id,
        name = name,
        region = region,
        sportId = sportId
    )
}

fun com.melsator.inplay.Sport.toDomain(): Sport {
    return Sport(
        id = id,
        name = name,
        country = countriesList.map {
            Country(
                name = it.name,
                leagues = it.leaguesList,
                alpha2 = it.alpha2,
                alpha3 = it.alpha3
            )
        }
    )
}
