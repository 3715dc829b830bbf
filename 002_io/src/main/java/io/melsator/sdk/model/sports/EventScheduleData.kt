/*
 * Stores one schedule entry with its EventType and the key of its EventScheduleAttributes row.
 */
package io.melsator.sdk.model.sports

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity
data class EventScheduleData(
    @PrimaryKey
    @ColumnInfo(name = "eventScheduleDataId")
    val id: Long,
    val type: EventType,
    val attributesId: Long
) {

    /**
     * Takes attributesId from the attributes' summaryId. The attributes field stays unset when the
     * primary constructor is used.
     */
    constructor(
        id: Long,
        type: EventType,
        attributes: EventScheduleAttributes
    ) : this(id, type, attributes.summaryId) {
        this.attributes = attributes
    }

    @Ignore
    lateinit var attributes: EventScheduleAttributes
}
