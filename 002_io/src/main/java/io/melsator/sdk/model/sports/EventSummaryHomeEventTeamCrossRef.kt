/*
 * Room join row pairing an event summary with a home team; the composite key prevents duplicate
 * pairs.
 */
package io.melsator.sdk.model.sports

import androidx.room.Entity

@Entity(primaryKeys = ["eventSummaryId", "eventTeamId"])
data class EventSummaryHomeEventTeamCrossRef(
    val eventSummaryId: Long,
    val eventTeamId: Long,
)
