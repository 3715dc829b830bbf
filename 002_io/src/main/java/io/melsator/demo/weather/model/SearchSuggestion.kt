/*
 * A Room table of suggestion strings; id 0 lets Room generate the key on insert.
 */
package io.melsator.demo.weather.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class SearchSuggestion(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    @ColumnInfo(name = "suggestion") val suggestion: String = ""
)
