/*
 * Supplies fixed, in-memory sample data for hockey statistics, plus a baseball schedule and a
 * basketball play-by-play, with no network or storage access. Getters either wrap property values
 * or build fresh objects, and every Result they return is a success, so callers never reach their
 * failure branch from here. Property initializers run top to bottom when an instance is created,
 * so a property that reuses another must be declared after it. Methods read properties only when
 * they are called. Nothing changes after construction, so repeated calls give equal data, apart
 * from dates read from the clock.
 */
package io.melsator.sdk.statistics.hockey

import io.melsator.sdk.model.sports.EventSchedule
import io.melsator.sdk.model.sports.EventStatus
import io.melsator.sdk.model.sports.EventSummary
import io.melsator.sdk.model.sports.EventTeam
import io.melsator.sdk.model.sports.EventTime
import io.melsator.sdk.model.sports.EventType
import io.melsator.sdk.model.sports.TeamRecord
import io.melsator.sdk.model.sports.baseball.BaseballEventScore
import io.melsator.sdk.model.sports.basketball.BasketballPlayByPlay
import io.melsator.sdk.model.sports.basketball.BasketballPlayByPlayStatistics
import io.melsator.sdk.model.sports.hockey.HockeyBoxScore
import io.melsator.sdk.model.sports.hockey.HockeyEventScore
import io.melsator.sdk.model.sports.hockey.HockeyEventSummary
import io.melsator.sdk.model.sports.hockey.HockeyPerformer
import io.melsator.sdk.model.sports.hockey.HockeyPerformerCategory
import io.melsator.sdk.model.sports.hockey.HockeyPerformers
import io.melsator.sdk.model.sports.hockey.HockeyPlayerScores
import io.melsator.sdk.model.sports.hockey.HockeyStandings
import io.melsator.sdk.model.sports.hockey.HockeySummary
import io.melsator.sdk.model.sports.hockey.HockeyTeamRank
import io.melsator.sdk.model.sports.hockey.HockeyTeamStanding
import io.melsator.sdk.model.sports.hockey.HockeyTeamStreak
import io.melsator.sdk.model.sports.hockey.HockeyTeamSummary

import java.util.Date

/**
 * Keeps every sample value as a property of the instance, so creating one builds all of these at
 * once: two teams, eight standings rows, a performer, a hockey summary and ten box-score rows. The
 * schedule and the play-by-play are built only when their methods are called. No state changes
 * after construction, so one instance can serve any number of calls in any order.
 */
class HockeyMock {

    /**
     * Two teams with ids 0 and 1, both flagged as not home. The play-by-play picks them by list
     * index, so teams[0] and teams[1] decide which team each play is credited to. Reordering this
     * list swaps those attributions, and shortening it makes that indexing throw
     * IndexOutOfBoundsException. Each play sets its own home flag separately, so the flag here
     * does not decide which side a play belongs to.
     */
    val teams = listOf(
        EventTeam(
            id = 0,
            name = "Detroit Pistons",
            abbreviation = "DET",
            imageUrl = "https://upload.wikimedia.org/wikipedia/commons/thumb/7/7c/Pistons_logo17.svg/1200px-Pistons_logo17.svg.png",
            players = emptyList(),
            isHomeTeam = false
        ),
        EventTeam(
            id = 1,
            name = "Philadelphia 76ers",
            abbreviation = "PHI",
            imageUrl = "https://upload.wikimedia.org/wikipedia/en/thumb/0/0e/Philadelphia_76ers_logo.svg/1200px-Philadelphia_76ers_logo.svg.png",
            players = emptyList(),
            isHomeTeam = false
        )
    )

    /**
     * Eight standings rows, two per division: Central and Pacific under the Western conference,
     * Atlantic and Metropolitan under the Eastern one. All rows share the same figures: 9 games, 2
     * losses, 83.0 points, place 1, a two-game win streak, division rank 2 and conference rank 4.
     * A sort by points or place therefore keeps insertion order only if the sort is stable. teamId
     * 1 appears three times, so a map keyed by teamId ends up with six entries, not eight. Being
     * private, the list is reachable only through getStandings.
     */
    private val hockeyStandings = listOf<HockeyTeamStanding>(
        HockeyTeamStanding(
            teamId = 1,
            teamName = "Medvescak",
            imageURL = "https://www.stickpng.com/assets/images/5a5e127a9fc8c9351ecc49c1.png",
            venues = listOf(),
            gamesPlayed = 9,
            losses = 2,
            points = 83.0,
            place = 1,
            streak = HockeyTeamStreak(
                type = "win",
                streak = 2
            ),
            rank = HockeyTeamRank(
                division = 2,
                conference = 4
            ),
            division = "Central",
            conference = "Western"
        ),
        HockeyTeamStanding(
            teamId = 2,
            teamName = "Medvescak",
            imageURL = "https://www.stickpng.com/assets/images/5a5e127a9fc8c9351ecc49c1.png",
            venues = listOf(),
            gamesPlayed = 9,
            losses = 2,
            points = 83.0,
            place = 1,
            streak = HockeyTeamStreak(
                type = "win",
                streak = 2
            ),
            rank = HockeyTeamRank(
                division = 2,
                conference = 4
            ),
            division = "Central",
            conference = "Western"
        ),
        HockeyTeamStanding(
            teamId = 3,
            teamName = "Medvescak",
            imageURL = "https://www.stickpng.com/assets/images/5a5e127a9fc8c9351ecc49c1.png",
            venues = listOf(),
            gamesPlayed = 9,
            losses = 2,
            points = 83.0,
            place = 1,
            streak = HockeyTeamStreak(
                type = "win",
                streak = 2
            ),
            rank = HockeyTeamRank(
                division = 2,
                conference = 4
            ),
            division = "Pacific",
            conference = "Western"
        ),
        HockeyTeamStanding(
            teamId = 4,
            teamName = "Medvescak",
            imageURL = "https://www.stickpng.com/assets/images/5a5e127a9fc8c9351ecc49c1.png",
            venues = listOf(),
            gamesPlayed = 9,
            losses = 2,
            points = 83.0,
            place = 1,
            streak = HockeyTeamStreak(
                type = "win",
                streak = 2
            ),
            rank = HockeyTeamRank(
                division = 2,
                conference = 4
            ),
            division = "Pacific",
            conference = "Western"
        ),
        HockeyTeamStanding(
            teamId = 5,
            teamName = "Medvescak",
            imageURL = "https://www.stickpng.com/assets/images/5a5e127a9fc8c9351ecc49c1.png",
            venues = listOf(),
            gamesPlayed = 9,
            losses = 2,
            points = 83.0,
            place = 1,
            streak = HockeyTeamStreak(
                type = "win",
                streak = 2
            ),
            rank = HockeyTeamRank(
                division = 2,
                conference = 4
            ),
            division = "Atlantic",
            conference = "Eastern"
        ),
        HockeyTeamStanding(
            teamId = 6,
            teamName = "Medvescak",
            imageURL = "https://www.stickpng.com/assets/images/5a5e127a9fc8c9351ecc49c1.png",
            venues = listOf(),
            gamesPlayed = 9,
            losses = 2,
            points = 83.0,
            place = 1,
            streak = HockeyTeamStreak(
                type = "win",
                streak = 2
            ),
            rank = HockeyTeamRank(
                division = 2,
                conference = 4
            ),
            division = "Atlantic",
            conference = "Eastern"
        ),
        HockeyTeamStanding(
            teamId = 1,
            teamName = "Medvescak",
            imageURL = "https://www.stickpng.com/assets/images/5a5e127a9fc8c9351ecc49c1.png",
            venues = listOf(),
            gamesPlayed = 9,
            losses = 2,
            points = 83.0,
            place = 1,
            streak = HockeyTeamStreak(
                type = "win",
                streak = 2
            ),
            rank = HockeyTeamRank(
                division = 2,
                conference = 4
            ),
            division = "Metropolitan",
            conference = "Eastern"
        ),
        HockeyTeamStanding(
            teamId = 1,
            teamName = "Medvescak",
            imageURL = "https://www.stickpng.com/assets/images/5a5e127a9fc8c9351ecc49c1.png",
            venues = listOf(),
            gamesPlayed = 9,
            losses = 2,
            points = 83.0,
            place = 1,
            streak = HockeyTeamStreak(
                type = "win",
                streak = 2
            ),
            rank = HockeyTeamRank(
                division = 2,
                conference = 4
            ),
            division = "Metropolitan",
            conference = "Eastern"
        )
    )

    /**
     * Wraps the private list in a new HockeyStandings on each call. The list is the same instance
     * every time, so every result shares the same eight rows. Grouping them by conference gives
     * four Western and four Eastern rows, and grouping by division gives two rows each.
     */
    fun getStandings() = HockeyStandings(
        hockeyStandings
    )

    /**
     * Returns five schedule entries with ids 0 to 4, all of type Baseball and championship "100".
     * Each call builds new objects and calls Date() again, so every event date is the moment of
     * that call. The first four entries are Active and have a scoreSheet. The last one is Postgame
     * with scoreSheet null and records of 21-16 and 17-16, so consumers must handle a missing
     * score sheet. Only the first entry has rainDelayActive set to true. In EventSummary, the two
     * unnamed arguments after status bind by position and depend on the constructor's parameter
     * order.
     */
    fun getBaseballSchedule() = Result.success(
        listOf(
            EventSchedule(
                id = 0,
                event = EventSummary(
                    id = 0,
                    type = EventType.Baseball,
                    scheduleId = null,
                    date = Date(),
                    championshipId = "100",
                    homeTeamScore = 3,
                    awayTeamScore = 5,
                    time = EventTime(
                        periodNumber = 0,
                        time = 0,
                        clock = 10,
                        periodName = "00:00"
                    ),
                    homeTeam = EventTeam(0, "Indians", "DEMO", "https://picsum.photos/50", emptyList(), false),
                    awayTeam = EventTeam(1, "White Sox", "DEMO", "https://picsum.photos/51", emptyList(), false),
                    status = EventStatus.Active,
                    emptyList(),
                    0
                ),
                predictions = null,
                additionalInfo = BaseballEventScore(
                    strikes = 0,
                    outs = 0,
                    inningHalf = "Top",
                    rainDelayActive = true,
                    rainDelayTime = "Rain delay",
                    runnersOnBase = 1,
                    homeTeamRecord = TeamRecord(0,0),
                    awayTeamRecord = TeamRecord(0,0)
                ),
                scoreSheet = HockeyEventScore(
                    homeTeamRecord = TeamRecord(1, 4),
                    awayTeamRecord = TeamRecord(5, 2)
                )
            ),
            EventSchedule(
                id = 1,
                event = EventSummary(
                    id = 0,
                    type = EventType.Baseball,
                    scheduleId = null,
                    date = Date(),
                    championshipId = "100",
                    homeTeamScore = 1,
                    awayTeamScore = 4,
                    time = EventTime(
                        periodNumber = 0,
                        time = 0,
                        clock = 9,
                        periodName = "00:00"
                    ),
                    homeTeam = EventTeam(0, "Marlins", "DEMO", "https://picsum.photos/52", emptyList(), false),
                    awayTeam = EventTeam(1, "Cubs", "DEMO", "https://picsum.photos/53", emptyList(), true),
                    status = EventStatus.Active,
                    emptyList(),
                    0
                ),
                predictions = null,
                additionalInfo =  BaseballEventScore(
                    strikes = 0,
                    outs = 0,
                    inningHalf = "Top",
                    rainDelayActive = false,
                    rainDelayTime = "",
                    runnersOnBase = 0,
                    homeTeamRecord = TeamRecord(0,0),
                    awayTeamRecord = TeamRecord(0,0)
                ),
                scoreSheet = HockeyEventScore(
                    homeTeamRecord = TeamRecord(1, 4),
                    awayTeamRecord = TeamRecord(5, 2)
                )
            ),
            EventSchedule(
                id = 2,
                event = EventSummary(
                    id = 0,
                    type = EventType.Baseball,
                    scheduleId = null,
                    date = Date(),
                    championshipId = "100",
                    homeTeamScore = 5,
                    awayTeamScore = 7,
                    time = EventTime(
                        periodNumber = 0,
                        time = 0,
                        clock = 9,
                        periodName = "00:00"
                    ),
                    homeTeam = EventTeam(0, "Giants", "DEMO", "https://picsum.photos/54", emptyList(), false),
                    awayTeam = EventTeam(1, "Rockies", "DEMO", "https://picsum.photos/55", emptyList(), false),
                    status = EventStatus.Active,
                    emptyList(),
                    0
                ),
                predictions = null,
                additionalInfo =  BaseballEventScore(
                    strikes = 2,
                    outs = 0,
                    inningHalf = "Top",
                    rainDelayActive = false,
                    rainDelayTime = "",
                    runnersOnBase = 1,
                    homeTeamRecord = TeamRecord(0,0),
                    awayTeamRecord = TeamRecord(0,0)
                ),
                scoreSheet = HockeyEventScore(
                    homeTeamRecord = TeamRecord(1, 4),
                    awayTeamRecord = TeamRecord(5, 2)
                )
            ),
            EventSchedule(
                id = 3,
                event = EventSummary(
                    id = 0,
                    type = EventType.Baseball,
                    scheduleId = null,
                    date = Date(),
                    championshipId = "100",
                    homeTeamScore = 13,
                    awayTeamScore = 0,
                    time = EventTime(
                        periodNumber = 0,
                        time = 0,
                        clock = 9,
                        periodName = "00:00"
                    ),
                    homeTeam = EventTeam(0, "Reds", "DEMO", "https://picsum.photos/56", emptyList(), false),
                    awayTeam = EventTeam(1, "Athletics", "DEMO", "https://picsum.photos/57", emptyList(), false),
                    status = EventStatus.Active,
                    emptyList(),
                    0
                ),
                predictions = null,
                additionalInfo =  BaseballEventScore(
                    strikes = 0,
                    outs = 0,
                    inningHalf = "Top",
                    rainDelayActive = false,
                    rainDelayTime = "",
                    runnersOnBase = 0,
                    homeTeamRecord = TeamRecord(0,0),
                    awayTeamRecord = TeamRecord(0,0)
                ),
                scoreSheet = HockeyEventScore(
                    homeTeamRecord = TeamRecord(1, 4),
                    awayTeamRecord = TeamRecord(5, 2)
                )
            ),
            EventSchedule(
                id = 4,
                event = EventSummary(
                    id = 0,
                    type = EventType.Baseball,
                    scheduleId = null,
                    date = Date(),
                    championshipId = "100",
                    homeTeamScore = 13,
                    awayTeamScore = 0,
                    time = EventTime(
                        periodNumber = 0,
                        time = 0,
                        clock = 9,
                        periodName = "00:00"
                    ),
                    homeTeam = EventTeam(0, "Pirates", "DEMO", "https://picsum.photos/66", emptyList(), false),
                    awayTeam = EventTeam(1, "Cardinals", "DEMO", "https://picsum.photos/67", emptyList(), false),
                    status = EventStatus.Postgame,
                    emptyList(),
                    0
                ),
                predictions = null,
                additionalInfo =  BaseballEventScore(
                    strikes = 0,
                    outs = 0,
                    inningHalf = "Top",
                    rainDelayActive = false,
                    rainDelayTime = "",
                    runnersOnBase = 1,
                    homeTeamRecord = TeamRecord(21,16),
                    awayTeamRecord = TeamRecord(17,16)
                ),
                scoreSheet = null
            )
        )
    )

    /**
     * Returns a box score whose eventId is the id argument, so any id succeeds, including zero or
     * a negative value. Home and away both refer to the same ten-row list, so the two sides always
     * show identical players, and a change to that list shows on both sides.
     */
    fun getHockeyBoxScore(id: Long): Result<HockeyBoxScore> {
        return Result.success(
            HockeyBoxScore(
                eventId = id,
                homeTeamScores = hockeyBoxScorePlayerScores,
                awayTeamScores = hockeyBoxScorePlayerScores,
            )
        )
    }

    /**
     * Builds a basketball play-by-play for eventId 1 with eight plays, listed from the latest
     * clock to the earliest: 12:00, 10:20, 9:32, 5:41, 2:21, 1:15, 0:54 and 0:10. In each
     * EventTime, the first two numbers match the minutes and seconds of the label, for example 5
     * and 41 with "5:41", and the third number is 1 throughout. Scores never fall down the list.
     * The away score goes 1, 105, 107, 110 and ends at 112, while the home score jumps from 0 to
     * 114 and stays there. Internal visibility limits callers to this module.
     */
    internal fun getBasketballPlayByPlay(): Result<BasketballPlayByPlay> {
        // Each play carries a team, taken from teams by index, and its own isHomeTeam flag. The
        // two are set independently, so the same team can appear with either flag. For example,
        // teams[0] is marked home at 10:20 and not home at 9:32. The escaped dollar sign makes the
        // timeout message read "Full timeout (Timeout $6)".
        return Result.success(
            BasketballPlayByPlay(
                eventId = 1,
                stats = listOf<BasketballPlayByPlayStatistics>(
                    BasketballPlayByPlayStatistics(
                        team = teams[1],
                        time = EventTime(12, 0, 1,"12:00"),
                        homeTeamScore = 0,
                        awayTeamScore = 1,
                        message = "",
                        isHomeTeam = true
                    ),
                    BasketballPlayByPlayStatistics(
                        team = teams[0],
                        time = EventTime(10, 20, 1,"10:20"),
                        homeTeamScore = 114,
                        awayTeamScore = 105,
                        message = "Ben Simmons makes a 2-foot jumper in the lane assisted by Red",
                        isHomeTeam = true
                    ),
                    BasketballPlayByPlayStatistics(
                        team = teams[0],
                        time = EventTime(9, 32, 1,"9:32"),
                        homeTeamScore = 114,
                        awayTeamScore = 105,
                        message = "Layup by Spencer Dinwiddie",
                        isHomeTeam = false
                    ),
                    BasketballPlayByPlayStatistics(
                        team = teams[1],
                        time = EventTime(5, 41, 1,"5:41"),
                        homeTeamScore = 114,
                        awayTeamScore = 107,
                        message = "Furkan Korkmaz makes a 12-foot driving floating jump shot",
                        isHomeTeam = true
                    ),
                    BasketballPlayByPlayStatistics(
                        team = teams[1],
                        time = EventTime(2, 21, 1,"2:21"),
                        homeTeamScore = 114,
                        awayTeamScore = 107,
                        message = "Full timeout (Timeout \$6)",
                        isHomeTeam = false
                    ),
                    BasketballPlayByPlayStatistics(
                        team = teams[1],
                        time = EventTime(1, 15, 1,"1:15"),
                        homeTeamScore = 114,
                        awayTeamScore = 110,
                        message = "Ben Simmons makes a 2-foot jumper in the lane assisted by Redmond",
                        isHomeTeam = true
                    ),
                    BasketballPlayByPlayStatistics(
                        team = teams[0],
                        time = EventTime(0, 54, 1,"0:54"),
                        homeTeamScore = 114,
                        awayTeamScore = 110,
                        message = "Shooting foul on Rodions Kurucs",
                        isHomeTeam = false
                    ),
                    BasketballPlayByPlayStatistics(
                        team = teams[1],
                        time = EventTime(0, 10, 1,"0:10"),
                        homeTeamScore = 114,
                        awayTeamScore = 112,
                        message = "Ben Simmons hits a free throw",
                        isHomeTeam = true
                    )
                )
            )
        )
    }

    /**
     * A single performer instance is reused by every top-performer list in hockeyEventSummary, so
     * all those lists hold references to the same object. It must stay declared above
     * hockeyEventSummary, because property initializers run in declaration order and the summary
     * reads this value while it is being built.
     */
    val hockeyPerfomer = HockeyPerformer(
        name = "A. Paranin",
        imageUrl = "https://tmssl.akamaized.net/images/portrait/originals/669897-1556900054.png",
        jerseyNumber = "2"
    )

    /**
     * A hockey summary for eventId 1, with the home side ahead 45 to 23 in goals. Paired counts
     * let ratios be derived. The home side converted 5 of 6 power plays (about 83%) and won 5 of 6
     * face-offs. The away side converted 4 of 8 (50%) and won 4 of 8. Four categories follow:
     * Goals, Shots, Hits and Saves. Each has one performer per side, except the home Goals list,
     * which holds the same performer twice. Code that counts or keys performers by identity
     * therefore sees one object in two slots.
     */
    val hockeyEventSummary = HockeyEventSummary(
        eventId = 1,
        summary = HockeySummary(
            homeTeam = HockeyTeamSummary(
                goals = 45,
                shots = 29,
                penalties = 21,
                powerPlaysConverted = 5,
                powerPlays = 6,
                hits = 32,
                faceOffs = 5,
                faceOffsAttempted = 6
            ),
            awayTeam = HockeyTeamSummary(
                goals = 23,
                shots = 17,
                penalties = 19,
                powerPlaysConverted = 4,
                powerPlays = 8,
                hits = 19,
                faceOffs = 4,
                faceOffsAttempted = 8
            )
        ),
        topPerformers = listOf(
            HockeyPerformers(
                category = HockeyPerformerCategory.Goals,
                homeTeam = listOf(hockeyPerfomer, hockeyPerfomer),
                awayTeam = listOf(hockeyPerfomer)
            ),
            HockeyPerformers(
                category = HockeyPerformerCategory.Shots,
                homeTeam = listOf(hockeyPerfomer),
                awayTeam = listOf(hockeyPerfomer)
            ),
            HockeyPerformers(
                category = HockeyPerformerCategory.Hits,
                homeTeam = listOf(hockeyPerfomer),
                awayTeam = listOf(hockeyPerfomer)
            ),
            HockeyPerformers(
                category = HockeyPerformerCategory.Saves,
                homeTeam = listOf(hockeyPerfomer),
                awayTeam = listOf(hockeyPerfomer)
            )
        )
    )
    /**
     * Ten player rows with identical stats: position C, 2 goals, 21 assists, plus-minus 5, 5
     * penalty minutes and 13:44 on ice. Only isOnIce differs, being true for the first four rows
     * and false for the other six, so a filter on isOnIce yields 4 rows. The box score uses this
     * one list for both teams. It is declared after getHockeyBoxScore, which works because that
     * method reads it only when called, after construction has finished.
     */
    val hockeyBoxScorePlayerScores = listOf(
        HockeyPlayerScores(
            position = "C",
            name = "D. Booker",
            goals = 2,
            assists = 21,
            plusMinus = 5,
            penaltyMinutes = 5,
            timeOnIceTotal = "13:44",
            isOnIce = true
        ),
        HockeyPlayerScores(
            position = "C",
            name = "D. Booker",
            goals = 2,
            assists = 21,
            plusMinus = 5,
            penaltyMinutes = 5,
            timeOnIceTotal = "13:44",
            isOnIce = true
        ),
        HockeyPlayerScores(
            position = "C",
            name = "D. Booker",
            goals = 2,
            assists = 21,
            plusMinus = 5,
            penaltyMinutes = 5,
            timeOnIceTotal = "13:44",
            isOnIce = true
        ),
        HockeyPlayerScores(
            position = "C",
            name = "D. Booker",
            goals = 2,
            assists = 21,
            plusMinus = 5,
            penaltyMinutes = 5,
            timeOnIceTotal = "13:44",
            isOnIce = true
        ),
        HockeyPlayerScores(
            position = "C",
            name = "D. Booker",
            goals = 2,
            assists = 21,
            plusMinus = 5,
            penaltyMinutes = 5,
            timeOnIceTotal = "13:44",
            isOnIce = false
        ),
        HockeyPlayerScores(
            position = "C",
            name = "D. Booker",
            goals = 2,
            assists = 21,
            plusMinus = 5,
            penaltyMinutes = 5,
            timeOnIceTotal = "13:44",
            isOnIce = false
        ),
        HockeyPlayerScores(
            position = "C",
            name = "D. Booker",
            goals = 2,
            assists = 21,
            plusMinus = 5,
            penaltyMinutes = 5,
            timeOnIceTotal = "13:44",
            isOnIce = false
        ),
        HockeyPlayerScores(
            position = "C",
            name = "D. Booker",
            goals = 2,
            assists = 21,
            plusMinus = 5,
            penaltyMinutes = 5,
            timeOnIceTotal = "13:44",
            isOnIce = false
        ),
        HockeyPlayerScores(
            position = "C",
            name = "D. Booker",
            goals = 2,
            assists = 21,
            plusMinus = 5,
            penaltyMinutes = 5,
            timeOnIceTotal = "13:44",
            isOnIce = false
        ),
        HockeyPlayerScores(
            position = "C",
            name = "D. Booker",
            goals = 2,
            assists = 21,
            plusMinus = 5,
            penaltyMinutes = 5,
            timeOnIceTotal = "13:44",
            isOnIce = false
        )
    )
}
