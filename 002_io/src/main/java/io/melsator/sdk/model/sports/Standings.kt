/*
 * Room table row keyed by id in column baseballStandingsId, holding west, central and east
 * standings lists.
 */
package io.melsator.sdk.model.sports

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Standings(
    @PrimaryKey
    @ColumnInfo(name = "baseballStandingsId")
    val id:Long,
    val west:List<TeamStandings>,
    val central:List<TeamStandings>,
    val east:List<TeamStandings>
)
