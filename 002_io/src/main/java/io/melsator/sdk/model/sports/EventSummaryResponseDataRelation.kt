/*
 * Room result type that assembles a stored response: the EventSummaryResponseData row, the
 * EventSummary with its teams, and the BasketballEventSummary whose ids equal the row's
 * eventSummaryResponseDataId.
 */
package io.melsator.sdk.model.sports

import androidx.room.Embedded
import androidx.room.Relation

import io.melsator.sdk.model.sports.basketball.BasketballEventSummary

data class EventSummaryResponseDataRelation(
    @Embedded val data: EventSummaryResponseData,
    @Relation(
        parentColumn = "eventSummaryResponseDataId",
        entityColumn = "eventSummaryId",
        entity = EventSummary::class
    )
    val eventSummary: EventSummaryRelation,
    @Relation(
        parentColumn = "eventSummaryResponseDataId",
        entityColumn = "basketballEventSummaryId",
        entity = BasketballEventSummary::class
    )
    val basketballEventSummary: BasketballEventSummary
)
