/*
 * Models one soccer match read from JSON, with title, team names, team image strings, both scores
 * and a nested GameStatus.
 */
package io.melsator.sdk.statistics.soccer

import com.google.gson.annotations.SerializedName

/**
 * Both scores default to zero when a Game is built in Kotlin without them.
 */
data class Game(
    @SerializedName("game_title")
    val gameTitle: String,
    @SerializedName("team_home")
    val teamHome: String,
    @SerializedName("team_away")
    val teamAway: String,
    @SerializedName("team_home_image")
    val teamHomeImage: String,
    @SerializedName("team_away_image")
    val teamAwayImage: String,
    @SerializedName("team_home_score")
    val teamHomeScore: Int = 0,
    @SerializedName("team_away_score")
    val teamAwayScore: Int = 0,
    @SerializedName("game_status")
    val gameStatus: GameStatus
)
