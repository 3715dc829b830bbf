package io.melsator.sdk.model.sports

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A team of an event: its short name (alias) is what the box scores show, the logo is a URL, and
 * isWinner marks the side that won a finished event.
 */
@Entity
data class EventTeam(
    @PrimaryKey
    @ColumnInfo(name = "eventTeamId")
    val id: Long,
    val name: String,
    val alias: String,
    val logo: String,
    val colors: List<String>,
    val isWinner: Boolean,
)
