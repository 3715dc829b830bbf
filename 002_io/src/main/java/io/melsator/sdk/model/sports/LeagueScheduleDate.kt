/*
 * Room entity for a league and date pair; the composite key prevents duplicate pairs.
 */
package io.melsator.sdk.model.sports

import androidx.room.Entity

@Entity(primaryKeys = ["scheduleLeague", "scheduleDate"])
data class LeagueScheduleDate(
    val scheduleLeague: String,
    val scheduleDate: String,
)
