package io.melsator.sdk.model.sports

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * One event: when it is scheduled (ISO-8601 text), its league, the score, the clock, the status
 * and the score of each period. The teams are held by id (the stored row) and as objects, which
 * the secondary constructor fills; reading a team that was never set throws.
 */
@Entity
data class EventSummary(
    @PrimaryKey
    @ColumnInfo(name = "eventSummaryId")
    val id: Long,
    val scheduled: String?,
    val league: String?,
    val homeScore: Int,
    val awayScore: Int,
    @Embedded
    val eventTime: EventTime,
    val homeTeamId: Long,
    val awayTeamId: Long,
    val status: EventStatus,
    val periods: List<EventPeriod>,
    /**
     * Number of periods the event has (four quarters, nine innings, three periods).
     */
    val periodsCount: Int,
) {

    constructor(
        id: Long,
        scheduled: String?,
        league: String?,
        homeScore: Int,
        awayScore: Int,
        eventTime: EventTime,
        homeTeam: EventTeam,
        awayTeam: EventTeam,
        status: EventStatus,
        periods: List<EventPeriod>,
        periodsCount: Int,
    ) : this(
        id, scheduled, league, homeScore, awayScore, eventTime, homeTeam.id, awayTeam.id, status, periods, periodsCount
    ) {
        this.homeTeam = homeTeam
        this.awayTeam = awayTeam
    }

    @Ignore
    lateinit var homeTeam: EventTeam

    @Ignore
    lateinit var awayTeam: EventTeam

    /**
     * The scheduled time as a date; an absent or unreadable time gives the epoch.
     */
    var scheduleDate: Date = parseScheduled(scheduled)

    private companion object {
        fun parseScheduled(value: String?): Date {
            if (value.isNullOrEmpty()) return Date(0)
            val patterns = listOf("yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ss")
            for (pattern in patterns) {
                val format = SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
                runCatching { return format.parse(value)!! }
            }
            return Date(0)
        }
    }
}
