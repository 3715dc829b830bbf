/*
 * Room result type that loads an EventScheduleData row with the attributes relation whose
 * eventScheduleAttributesId equals the parent's eventScheduleDataId.
 */
package io.melsator.sdk.model.sports

import androidx.room.Embedded
import androidx.room.Relation

data class EventScheduleDataRelation(
    @Embedded val data: EventScheduleData,
    @Relation(
        parentColumn = "eventScheduleDataId",
        entityColumn = "eventScheduleAttributesId",
        entity = EventScheduleAttributes::class
    )
    val attributesRelation: EventScheduleAttributesRelation
)
