/*
 * Loads an attributes row together with the EventSummary whose eventSummaryId equals the
 * attributes row's key.
 */
package io.melsator.sdk.model.sports

import androidx.room.Embedded
import androidx.room.Relation

data class EventScheduleAttributesRelation(
    @Embedded val data: EventScheduleAttributes,
    @Relation(
        entity = EventSummary::class,
        parentColumn = "eventScheduleAttributesId",
        entityColumn = "eventSummaryId"
    )
    val summary: EventSummaryRelation
)
