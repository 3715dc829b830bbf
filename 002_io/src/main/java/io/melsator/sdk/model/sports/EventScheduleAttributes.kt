/*
 * Stores per-sport score details for one scheduled event as a Room row keyed by the event
 * summary's id. It can also hold the summary object itself in memory.
 */
package io.melsator.sdk.model.sports

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import io.melsator.sdk.model.sports.baseball.BaseballEventScore
import io.melsator.sdk.model.sports.basketball.BasketballEventScore
import io.melsator.sdk.model.sports.hockey.HockeyEventScore

/**
 * Each embedded score gets its own column prefix, so fields with the same names do not collide. A
 * null score leaves its prefixed columns null.
 */
@Entity
data class EventScheduleAttributes(
    @PrimaryKey
    @ColumnInfo(name = "eventScheduleAttributesId")
    val summaryId: Long,
    @Embedded(prefix = "basketball")
    val basketballScore: BasketballEventScore?,
    @Embedded(prefix = "baseball")
    val baseballEventScore: BaseballEventScore?,
    @Embedded(prefix = "hockey")
    val hockeyEventScore: HockeyEventScore?
) {
    /**
     * Uses the summary's id as the primary key and keeps the summary object alongside it.
     */
    constructor(
        eventSummary: EventSummary,
        basketballScore: BasketballEventScore?,
        baseballEventScore: BaseballEventScore?,
        hockeyEventScore: HockeyEventScore?
    ) : this(
        eventSummary.id,
        basketballScore,
        baseballEventScore,
        hockeyEventScore
    ) {
        this.summary = eventSummary
    }

    /**
     * Not a column and not part of equals or copy. Reading it on an instance built by the primary
     * constructor throws.
     */
    @Ignore
    lateinit var summary: EventSummary
}
