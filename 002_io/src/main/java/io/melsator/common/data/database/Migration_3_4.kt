/*
 * Room auto-migration spec whose only effect is to drop seventeen tables covering basketball,
 * baseball, hockey, event summary, event team and schedule data when an auto-migration that names
 * this spec runs.
 */
package io.melsator.common.data.database

import androidx.room.DeleteTable
import androidx.room.migration.AutoMigrationSpec

/**
 * Each listed table is dropped together with its rows, so nothing from these tables survives the
 * migration.
 */
@DeleteTable.Entries(value = [
    DeleteTable(tableName = "BasketballEventSummary"),
    DeleteTable(tableName = "BasketballBoxScore"),
    DeleteTable(tableName = "BasketballPlayByPlay"),
    DeleteTable(tableName = "BasketballTeamStanding"),
    DeleteTable(tableName = "BaseballPlayByPlay"),
    DeleteTable(tableName = "BaseballSummary"),
    DeleteTable(tableName = "BaseballTeamStanding"),
    DeleteTable(tableName = "HockeyTeamStanding"),
    DeleteTable(tableName = "HockeyBoxScore"),
    DeleteTable(tableName = "EventSummaryResponseData"),
    DeleteTable(tableName = "EventSummaryHomeEventTeamCrossRef"),
    DeleteTable(tableName = "EventSummaryAwayEventTeamCrossRef"),
    DeleteTable(tableName = "EventSummary"),
    DeleteTable(tableName = "EventTeam"),
    DeleteTable(tableName = "EventScheduleData"),
    DeleteTable(tableName = "EventScheduleAttributes"),
    DeleteTable(tableName = "LeagueScheduleDate"),
])
/**
 * No members are needed because the annotation above carries all of the migration's behaviour.
 */
private class Migration_3_4 : AutoMigrationSpec
