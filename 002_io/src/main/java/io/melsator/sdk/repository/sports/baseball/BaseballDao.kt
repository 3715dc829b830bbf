/*
 * Room access to the baseball play-by-play, summary and team standing tables. Play-by-play and
 * summaries are read by id, and standings are read by league. Reads return Flows that emit again
 * when the table changes. Saves replace conflicting rows.
 */
package io.melsator.sdk.repository.sports.baseball

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.melsator.sdk.model.sports.baseball.BaseballPlayByPlay
import io.melsator.sdk.model.sports.baseball.BaseballStandings
import io.melsator.sdk.model.sports.baseball.BaseballSummary
import io.melsator.sdk.model.sports.baseball.BaseballTeamStanding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Dao
interface BaseballDao {

    /**
     * REPLACE means that saving an item whose primary key already exists overwrites the stored row
     * instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveBaseballPlayByPlay(item: BaseballPlayByPlay)

    @Update
    fun updateBaseballPlayByPlay(item: BaseballPlayByPlay)

    /**
     * The Flow emits null while no row has this id, and it emits again after each write to the
     * table.
     */
    @Query("SELECT * FROM BaseballPlayByPlay WHERE BaseballPlayByPlay.baseballPlayByPlayId = :id")
    fun getBaseballPlayByPlay(id: Long): Flow<BaseballPlayByPlay?>

    @Delete
    fun deleteBaseballPlayByPlay(item: BaseballPlayByPlay)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveBaseballSummary(item: BaseballSummary)

    @Update
    fun updateBaseballSummary(item: BaseballSummary)

    @Query("SELECT * FROM BaseballSummary WHERE BaseballSummary.baseballSummaryId = :id")
    fun getBaseballSummary(id: Long): Flow<BaseballSummary?>

    @Delete
    fun deleteBaseballSummary(item: BaseballSummary)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveBaseballTeamStandings(item: List<BaseballTeamStanding>)

    /**
     * Only rows whose primary keys already exist are changed; list items that have no stored row
     * are ignored.
     */
    @Update
    fun updateBaseballTeamStandings(item: List<BaseballTeamStanding>)

    /**
     * This returns an empty list, not null, when no team is stored for the league.
     */
    @Query("SELECT * FROM BaseballTeamStanding WHERE BaseballTeamStanding.league = :league")
    fun getBaseballTeamStandings(league: String): Flow<List<BaseballTeamStanding>>

    /**
     * The list is wrapped in a new BaseballStandings on every emission, so standings updates
     * follow table changes.
     */
    fun getBaseballStandings(league: String) = getBaseballTeamStandings(league).map { BaseballStandings(it) }

    /**
     * The whole league is removed at once, because standings are read as a group by league.
     */
    @Query("DELETE FROM BaseballTeamStanding WHERE BaseballTeamStanding.league = :league")
    fun deleteBaseballStandings(league: String)
}
