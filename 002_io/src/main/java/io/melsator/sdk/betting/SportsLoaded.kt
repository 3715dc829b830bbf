/*
 * Turns loaded sports into selectable sport types and loads games for the first type whose paging
 * request succeeds. A favourites entry is put first when favourites exist. Types are tried in
 * order, and the first non-null request is cached in viewModelScope and its first PagingData
 * taken. That type is then marked selected and the loop stops. The state gets the mapped games,
 * the raw sports and the type list.
 */
package io.melsator.sdk.betting

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.betting.Game
import io.melsator.sdk.model.betting.Sport
import io.melsator.sdk.model.betting.SportType
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first

internal suspend fun BettingViewModel.onSportsLoaded(sports: List<Sport>) {
    // Empty input leaves the state untouched.
    if (sports.isEmpty()) return
    val mutableSportTypeList = sports.map {
        SportType(
            id = it.id,
            name = it.name
        )
    }.toMutableList()
    val favouriteList = this.favorites
    // Favourites add a synthetic entry with id -1 at index 0, named and iconed after the first
    // favourite, so it is tried before any sport.
    if (!favouriteList.isNullOrEmpty()) {
        val favorite = favouriteList.first()
        mutableSportTypeList.add(
            0,
            SportType(
                id = -1L,
                name = favorite.name,
                isSelected = false,
                isFavorite = true,
                iconUrl = favorite.icon
            )
        )
    }
    if (mutableSportTypeList.isEmpty()) return

    var gamePaging: PagingData<Game>? = null
    for (item in mutableSportTypeList) {

        // The favourites entry queries by the league and team pair from getFavoriteRequest with no
        // sport; a sport queries by its name with zero ids.
        val request = if (item.isFavorite) {
            val favoriteRequest = this@onSportsLoaded.getFavoriteRequest()
            bettingRepo.getGamesPaging(
                sport = "",
                leagueId = favoriteRequest.first,
                teamId = favoriteRequest.second,
                leagues = ""
            )
        } else {
            bettingRepo.getGamesPaging(
                sport = item.name,
                leagueId = 0L,
                teamId = 0L,
                leagues = ""
            )
        }.getOrNull()
        // A failed getGamesPaging result has become null here, so the loop moves on to the next
        // type.
        if (request != null) {
            // Errors from the flow are only logged; first() waits for one PagingData emission.
            gamePaging = request.catch {
                SLRLog.i("BettingViewModel", "On get games sportType $item error")
            }.cachedIn(viewModelScope).first()
            item.isSelected = true
            if (!item.isFavorite) {
                // Leagues are loaded only for a real sport, never for the favourites entry.
                getLeague(item.name, item.id)
            }
            break
        }
    }

    // If every request failed, games fall back to empty PagingData; for example, two sports that
    // both fail leave no type selected.
    updateState {
        copy(
            gamesPagingData = gamePaging?.map { mapToGameWithMarkets(it) } ?: PagingData.empty(),
            sports = sports,
            sportTypes = mutableSportTypeList
        )
    }

}
