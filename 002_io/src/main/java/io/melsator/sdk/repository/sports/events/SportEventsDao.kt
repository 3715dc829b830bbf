package io.melsator.sdk.repository.sports.events

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import io.melsator.sdk.model.sports.EventScheduleAttributes
import io.melsator.sdk.model.sports.EventScheduleData
import io.melsator.sdk.model.sports.EventScheduleDataRelation
import io.melsator.sdk.model.sports.EventSummary
import io.melsator.sdk.model.sports.EventSummaryAwayEventTeamCrossRef
import io.melsator.sdk.model.sports.EventSummaryHomeEventTeamCrossRef
import io.melsator.sdk.model.sports.EventSummaryRelation
import io.melsator.sdk.model.sports.EventSummaryResponseData
import io.melsator.sdk.model.sports.EventSummaryResponseDataRelation
import io.melsator.sdk.model.sports.EventTeam
import io.melsator.sdk.model.sports.EventType
import io.melsator.sdk.model.sports.LeagueScheduleDate
import io.melsator.sdk.model.sports.toDomain
import io.melsator.sdk.repository.sports.basketball.BasketballDao
import io.melsator.common.utils.DateUtil

import java.util.Date

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Dao
interface SportEventsDao : BasketballDao {
    @Transaction
    fun saveEventSummaryResponseData(item: EventSummaryResponseData) {
        // The weak save writes only the response row with REPLACE, so nested objects go through
        // the calls after it, all inside one transaction.
        weakSaveEventSummaryResponseData(item)
        saveEventSummary(item.eventSummary)
        // With no basketball summary nothing extra is written, and any basketball row saved
        // earlier stays in place.
        item.basketballEventSummary?.let {
            saveBasketballSummary(it)
        }
    }

    fun getEventSummaryResponseData(id: Long): Flow<EventSummaryResponseData?> {
        // Emits null while no row has this id, and a mapped model once one is saved.
        return getEventSummaryResponseDataRelation(id).map {
            it?.toDomain()
        }
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun weakSaveEventSummaryResponseData(item: EventSummaryResponseData)

    @Update
    fun updateEventSummaryResponseData(item: EventSummaryResponseData)

    @Transaction
    @Query("SELECT * FROM EventSummaryResponseData WHERE EventSummaryResponseData.eventSummaryResponseDataId = :id")
    fun getEventSummaryResponseDataRelation(id: Long): Flow<EventSummaryResponseDataRelation?>

    @Transaction
    @Query("SELECT * FROM EventSummaryResponseData")
    fun getEventSummaryResponseDataRelations(): Flow<List<EventSummaryResponseDataRelation>>

    @Delete
    fun deleteEventSummaryResponseData(item: EventSummaryResponseData)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveEventTeam(item: EventTeam)

    @Update
    fun updateEventTeam(item: EventTeam)

    @Query("SELECT * FROM EventTeam WHERE EventTeam.eventTeamId = :id")
    fun getEventTeam(id: Long): Flow<EventTeam>

    @Delete
    fun deleteEventTeam(item: EventTeam)

    @Transaction
    fun saveEventSummary(item: EventSummary) {
        // Writes the summary row, then both teams, then one link row per side. The link rows take
        // homeTeamId and awayTeamId from the summary, not the ids on the team objects.
        weakSaveEventSummary(item)
        saveEventTeam(item.awayTeam)
        saveEventTeam(item.homeTeam)
        saveEventSummaryHomeEventTeamCrossRef(
            EventSummaryHomeEventTeamCrossRef(
                item.id,
                item.homeTeamId
            )
        )
        saveEventSummaryAwayEventTeamCrossRef(
            EventSummaryAwayEventTeamCrossRef(
                item.id,
                item.awayTeamId
            )
        )
    }

    /**
     * Emits null for an unknown id, like getEventSummaryResponseData.
     */
    fun getEventSummary(id: Long): Flow<EventSummary?> {
        return getEventSummaryRelation(id).map {
            it?.toDomain()
        }
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun weakSaveEventSummary(item: EventSummary)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveEventSummaryHomeEventTeamCrossRef(summaryEventTeamCrossRef: EventSummaryHomeEventTeamCrossRef)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveEventSummaryAwayEventTeamCrossRef(summaryEventTeamCrossRef: EventSummaryAwayEventTeamCrossRef)

    @Update
    fun updateEventSummary(item: EventSummary)

    @Transaction
    @Query("SELECT * FROM EventSummary WHERE EventSummary.eventSummaryId = :id")
    fun getEventSummaryRelation(id: Long): Flow<EventSummaryRelation?>

    @Delete
    fun deleteEventSummary(item: EventSummary)

    /**
     * IGNORE keeps a schedule row that already exists unchanged. The attributes and summaries
     * written after it use REPLACE, so saving the same list again refreshes only those.
     */
    @Transaction
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun weakSaveEventSchedules(items: List<EventScheduleData>)

    @Transaction
    fun saveEventSchedules(items: List<EventScheduleData>) {
        weakSaveEventSchedules(items)
        saveEventScheduleAttributes(items.map { it.attributes })
    }

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun weakSaveEventScheduleAttributes(items: List<EventScheduleAttributes>)


    @Transaction
    fun saveEventScheduleAttributes(items: List<EventScheduleAttributes>) {
        weakSaveEventScheduleAttributes(items)
        // Each attributes row cascades into saveEventSummary, so a batch of n schedules runs n
        // summary saves inside the outer transaction.
        items.forEach { item ->
            saveEventSummary(item.summary)
        }
    }

    /**
     * The summary is joined on the attributes' own id, so a summary counts only when it shares
     * that key. The WHERE clause tests summary columns, so schedules with no matching summary are
     * left out. Rows are sorted by scheduleDate, and equal times fall back to the schedule id.
     */
    @Transaction
    @Query("""
        SELECT *
        FROM EventScheduleData
        LEFT JOIN EventScheduleAttributes ON EventScheduleData.attributesId = EventScheduleAttributes.eventScheduleAttributesId
        LEFT JOIN EventSummary ON EventScheduleAttributes.eventScheduleAttributesId = EventSummary.eventSummaryId 
        WHERE EventSummary.scheduleDateString = :date
            AND EventSummary.league = :league
        ORDER BY EventSummary.scheduleDate ASC, EventScheduleData.eventScheduleDataId ASC
    """)
    fun getEventSchedulesRelation(date: String, league: String): Flow<List<EventScheduleDataRelation>>

    fun getEventSchedules(date: String, league: String): Flow<List<EventScheduleData>> {
        return getEventSchedulesRelation(date, league).map {
            it.map { it.toDomain() }
        }
    }

    /**
     * Removes only schedule rows of this type. Their attributes, summaries and teams stay stored.
     */
    @Query("DELETE FROM EventScheduleData WHERE type = :type")
    fun deleteEventSchedules(type: EventType)

    fun getScheduleDates(league: String): Flow<List<Date>> {
        return getScheduleDateStrings(league).map {
            // A string that DateUtil cannot parse becomes Date(0), the epoch. The list keeps one
            // entry per stored date, in the order SQLite's datetime() gave.
            it.map { DateUtil.dateFromString(it) ?: Date(0) }
        }
    }

    @Query("SELECT DISTINCT scheduleDate FROM LeagueScheduleDate WHERE scheduleLeague = :league ORDER BY datetime(scheduleDate) ASC")
    fun getScheduleDateStrings(league: String): Flow<List<String>>

    /**
     * Same query as getScheduleDateStrings, so both emit the same list.
     */
    @Query("SELECT DISTINCT scheduleDate FROM LeagueScheduleDate WHERE scheduleLeague = :league ORDER BY datetime(scheduleDate) ASC")
    fun getEventScheduleDates(league: String): Flow<List<String>>

    fun getScheduleDatesMap(league: String): Flow<List<Date>> {
        // Converts dates the same way getScheduleDates does, falling back to Date(0).
        return getEventScheduleDates(league).map {
            it.map {
                DateUtil.dateFromString(it) ?: Date(0)
            }
        }
    }

    /**
     * REPLACE overwrites a row whose key is already stored rather than failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveScheduleDateStrings(dates: List<LeagueScheduleDate>)

    /**
     * Removes every date for this league only. Dates for other leagues stay.
     */
    @Query("DELETE FROM LeagueScheduleDate WHERE scheduleLeague = :league")
    fun deleteScheduleDates(league: String)
}
