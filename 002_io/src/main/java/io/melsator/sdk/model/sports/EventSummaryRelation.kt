/*
 * Room result type that loads an EventSummary with its home and away EventTeam, each matched
 * through its own cross-reference table. Both relations target the same EventTeam entity, so the
 * separate home and away junction tables are what tell the two teams apart.
 */
package io.melsator.sdk.model.sports

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

data class EventSummaryRelation(
    @Embedded val data: EventSummary,
    @Relation(
        parentColumn = "eventSummaryId",
        entityColumn = "eventTeamId",
        entity = EventTeam::class,
        associateBy = Junction(
            EventSummaryHomeEventTeamCrossRef::class
        )
    )
    val homeTeam: EventTeam,
    @Relation(
        parentColumn = "eventSummaryId",
        entityColumn = "eventTeamId",
        entity = EventTeam::class,
        associateBy = Junction(
            EventSummaryAwayEventTeamCrossRef::class
        )
    )
    val awayTeam: EventTeam,
)
