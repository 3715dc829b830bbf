/*
 * Room data access for basketball event summaries, box scores and play-by-play, each keyed by its
 * own id, plus team standings stored as rows grouped by a league string. Writes are plain blocking
 * calls, and Room by default rejects them on the main thread. Reads return Flows that Room
 * re-emits whenever the queried table changes, so collectors see the latest stored value.
 * Standings reach callers through getBasketballTeamStandings, which getBasketballStandings adapts
 * into one object per emission.
 */
package io.melsator.sdk.repository.sports.basketball

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import io.melsator.sdk.model.sports.basketball.BasketballBoxScore
import io.melsator.sdk.model.sports.basketball.BasketballEventSummary
import io.melsator.sdk.model.sports.basketball.BasketballPlayByPlay
import io.melsator.sdk.model.sports.basketball.BasketballStandings
import io.melsator.sdk.model.sports.basketball.BasketballTeamStanding

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Dao
interface BasketballDao {
    /**
     * REPLACE makes a save with an existing primary key overwrite that row instead of failing, so
     * save works as an upsert. The matching update only changes a row that already exists.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveBasketballSummary(item: BasketballEventSummary)

    @Update
    fun updateBasketballSummary(item: BasketballEventSummary)

    @Query("SELECT * FROM BasketballEventSummary WHERE BasketballEventSummary.basketballEventSummaryId = :id")
    fun getBasketballSummary(id: Long): Flow<BasketballEventSummary>

    @Delete
    fun deleteBasketballSummary(item: BasketballEventSummary)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveBasketballBoxScore(item: BasketballBoxScore)

    @Update
    fun updateBasketballBoxScore(item: BasketballBoxScore)

    @Query("SELECT * FROM BasketballBoxScore WHERE BasketballBoxScore.basketballBoxScoreId = :id")
    fun getBasketballBoxScore(id: Long): Flow<BasketballBoxScore>

    @Delete
    fun deleteBasketballBoxScore(item: BasketballBoxScore)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveBasketballPlayByPlay(item: BasketballPlayByPlay)

    @Update
    fun updateBasketballPlayByPlay(item: BasketballPlayByPlay)

    @Query("SELECT * FROM BasketballPlayByPlay WHERE BasketballPlayByPlay.basketballPlayByPlayId = :id")
    fun getBasketballPlayByPlay(id: Long): Flow<BasketballPlayByPlay>

    @Delete
    fun deleteBasketballPlayByPlay(item: BasketballPlayByPlay)

    /**
     * Each standing is inserted or replaced by its own key. Rows for the league that are absent
     * from the list stay in place, so removing them needs deleteBasketballStandings.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveBasketballTeamStandings(item: List<BasketballTeamStanding>)

    @Update
    fun updateBasketballTeamStandings(item: List<BasketballTeamStanding>)

    @Query("SELECT * FROM BasketballTeamStanding WHERE BasketballTeamStanding.league = :league")
    fun getBasketballTeamStandings(league: String): Flow<List<BasketballTeamStanding>>

    // Wraps each emitted list of team standings for the league into a BasketballStandings.
    fun getBasketballStandings(league: String): Flow<BasketballStandings> =
        getBasketballTeamStandings(league).map { BasketballStandings(it) }

    /**
     * Removes every standing row whose league equals the argument in one statement; a league with
     * no rows changes nothing.
     */
    @Query("DELETE FROM BasketballTeamStanding WHERE BasketballTeamStanding.league = :league")
    fun deleteBasketballStandings(league: String)
}
