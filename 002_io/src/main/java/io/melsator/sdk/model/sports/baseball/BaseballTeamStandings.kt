/*
 * Holds one baseball team's standings row as an immutable data class that fulfils the shared
 * TeamStandings contract.
 */
package io.melsator.sdk.model.sports.baseball

import io.melsator.sdk.model.sports.TeamStandings

/**
 * Percentage is stored as passed in, not computed from wins and losses.
 */
data class BaseballTeamStandings(
    override val id: Long,
    override val wins: Int,
    override val losses: Int,
    override val percentage: Double,
    override val gamesBehind: Int,
    override val teamName: String,
    override val teamIcon: String,
    override val colors: List<String>
) : TeamStandings
