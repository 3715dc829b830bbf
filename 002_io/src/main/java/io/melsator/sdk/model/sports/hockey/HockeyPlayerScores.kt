package io.melsator.sdk.model.sports.hockey

/**
 * One player's line in a hockey box score. Skaters fill goals, assists, shots and penalty minutes;
 * goaltenders fill shots against, goals against, saves and save percentage. Time on ice is the
 * feed's text ("13:44"); isOnIce marks a player on the ice now.
 */
data class HockeyPlayerScores(
    val position: String,
    val name: String,
    val goals: Int = 0,
    val assists: Int = 0,
    val shots: Int = 0,
    val penaltyMinutes: Int = 0,
    val shotsAgainst: Int = 0,
    val goalsAgainst: Int = 0,
    val saves: Int = 0,
    val savesPercentage: Double = 0.0,
    val timeOnIceTotal: String,
    val isOnIce: Boolean = false,
)
