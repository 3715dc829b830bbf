/*
 * Room entity keyed by questionId, storing a VAST URL, a JSON string and a creation timestamp.
 */
package io.melsator.sdk.model.games

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class PredictionVastCache(
    @PrimaryKey
    val questionId: String,
    val vastUrl: String,
    val gamsJson: String,
    val createdAt: Long,
)
