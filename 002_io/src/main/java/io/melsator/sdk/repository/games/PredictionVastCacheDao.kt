package io.melsator.sdk.repository.games

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import io.melsator.sdk.model.games.PredictionVastCache

/**
 * Per-question GMA VAST cache. Keyed primarily on [PredictionVastCache.questionId];
 * the repository additionally compares the cached [PredictionVastCache.vastUrl] against the
 * incoming one on read, so a stale row whose URL has since changed will still miss.
 */
@Dao
interface PredictionVastCacheDao {

    /**
     * REPLACE so re-issued VAST results simply overwrite the prior row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun put(entry: PredictionVastCache)

    /** Lookup one row by questionId, or null if not present. */
    @Query("SELECT * FROM PredictionVastCache WHERE questionId = :questionId LIMIT 1")
    suspend fun get(questionId: String): PredictionVastCache?

    /**
     * Drop a specific row.
     */
    @Query("DELETE FROM PredictionVastCache WHERE questionId = :questionId")
    suspend fun delete(questionId: String)
}
