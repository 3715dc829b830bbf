package io.melsator.sdk.model.sports

/**
 * A team's season record, shown as "wins-losses" before an event starts or after it ends.
 */
data class TeamRecord(
    val wins: Int,
    val losses: Int,
)
