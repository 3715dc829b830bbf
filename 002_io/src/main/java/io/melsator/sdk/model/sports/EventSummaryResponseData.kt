/*
 * Room entity that persists only an id and an EventType. The summary objects are @Ignore fields
 * set by the secondary constructor, and they are read back through
 * EventSummaryResponseDataRelation.
 */
package io.melsator.sdk.model.sports

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import io.melsator.sdk.model.sports.basketball.BasketballEventSummary

@Entity
data class EventSummaryResponseData(

    @PrimaryKey
    @ColumnInfo(name = "eventSummaryResponseDataId")
    val id: Long,
    val type: EventType
) {

    /**
     * Not stored, so an instance built by the primary constructor has no value here, and reading
     * it before assignment throws UninitializedPropertyAccessException.
     */
    @Ignore
    lateinit var eventSummary: EventSummary

    @Ignore
    var basketballEventSummary: BasketballEventSummary? = null

    constructor(
        id: Long,
        type: EventType,
        eventSummary: EventSummary,
        basketballEventSummary: BasketballEventSummary
    ) : this(
        id,
        type
    ) {
        this.eventSummary = eventSummary
        this.basketballEventSummary = basketballEventSummary
    }
}
