/*
 * Holds the recent watch parties screen state: three list sections, optional empty-view data,
 * parties on hold, and load flags.
 */
package io.melsator.sdk.calls.recent

import io.melsator.sdk.model.calls.WatchParty
import io.melsator.sdk.model.calls.WatchPartyEmptyViewData
import io.melsator.sdk.model.invites.AnyListItem

/**
 * Every field has a default, so RecentWatchPartiesState() yields empty lists, nulls, false flags
 * and showNextClicked 1.
 */
internal data class RecentWatchPartiesState(
    val friendsList: List<AnyListItem> = listOf(),
    val activeWatchParty: List<AnyListItem> = listOf(),
    val recentWatchParty: List<AnyListItem> = listOf(),
    val emptyViewData: WatchPartyEmptyViewData? = null,
    val recentWatchPartiesOnHold: List<WatchParty>? = null,
    val dataLoaded: Boolean = false,
    val showNextClicked: Int = 1,
    val isLoading: Boolean = false
)
