package io.melsator.sdk.model.sports

import java.util.Locale

/**
 * One team's line in a standings table, whatever the sport.
 */
interface TeamStandings {
    val id: Long
    val wins: Int
    val losses: Int
    val percentage: Double
    val gamesBehind: Int
    val teamName: String
    val teamIcon: String
    val colors: List<String>

    /**
     * The current streak as the table shows it; empty where the sport's standings carry none.
     */
    val streakTitle: String
        get() = ""

    /**
     * The winning percentage with three decimals and no leading zero: 0.625 gives ".625", 1.0
     * gives "1.000".
     */
    fun formatPercentage(): String =
        String.format(Locale.US, "%.3f", percentage).let { if (it.startsWith("0.")) it.substring(1) else it }
}
