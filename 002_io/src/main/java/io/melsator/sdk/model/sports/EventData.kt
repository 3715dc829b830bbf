package io.melsator.sdk.model.sports

/**
 * Brief information (partial stats)
 */
data class EventData(
    /**
     * Event ID
     */
    val id: Long,

    /**
     * Type of sport
     */
    val sport: String,

    /**
     * Sports League Name
     */
    val league: String,

    /**
     * Time event is scheduled
     */
    val scheduled: String,

    /**
     * Home team
     */
    val homeTeam: EventTeam,

    /**
     * Away team
     */
    val awayTeam: EventTeam
)
