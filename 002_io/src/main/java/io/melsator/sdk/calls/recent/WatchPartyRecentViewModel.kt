package io.melsator.sdk.calls.recent

import android.content.Context
import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.mvi.ErrorEvent
import io.melsator.common.mvi.SLRViewModel
import io.melsator.common.session.Session
import io.melsator.sdk.R
import io.melsator.sdk.model.calls.WatchParty
import io.melsator.sdk.model.calls.WatchPartyEmptyViewData
import io.melsator.sdk.model.invites.Action
import io.melsator.sdk.model.invites.AnyListItem
import io.melsator.sdk.model.invites.Category
import io.melsator.sdk.model.invites.InviteTinodeContact
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import io.melsator.sdk.usecases.WatchPartyUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * The recent watch parties screen: the parties running now (to join), the earlier ones (shown a
 * page at a time), and the friends online to start a new party with. Without any of these it
 * shows the empty view that asks to share an invite link.
 */
internal class WatchPartyRecentViewModel(
    private val context: Context,
    private val watchPartyUseCase: WatchPartyUseCase,
    private val tinodeContactRepo: TinodeContactRepo,
    private val session: Session,
    dispatcherProvider: SLRCoroutineDispatcherProvider,
) : SLRViewModel<RecentWatchPartiesState>(RecentWatchPartiesState(isLoading = true), dispatcherProvider) {

    val state: Flow<RecentWatchPartiesState> = _state

    init {
        viewModelScope.launch {
            combine(
                watchPartyUseCase.observeWatchParties(),
                tinodeContactRepo.getAllTinodeContacts(),
            ) { parties, contacts -> parties to contacts }
                .catch { error ->
                    updateState { copy(isLoading = false) }
                    _viewEvents.trySend(ErrorEvent(error.message.orEmpty()))
                }
                .collect { (parties, contacts) -> show(parties, contacts) }
        }
    }

    /**
     * Shows one more page of earlier parties.
     */
    fun showNext() {
        updateState { copy(showNextClicked = showNextClicked + 1) }
        recentItems(currentState.recentWatchPartiesOnHold.orEmpty()).let { items ->
            updateState { copy(recentWatchParty = items) }
        }
    }

    /**
     * Starts a new party with these friends invited (none for a party on one's own); share asks
     * the screen to share the new party's link too.
     */
    fun startWatchParty(friends: List<TinodeContact> = emptyList(), share: Boolean = false) {
        updateState { copy(isLoading = true) }
        viewModelScope.launch {
            watchPartyUseCase.createWatchParty(friends.map { it.chatUserId })
                .onSuccess { topic -> _viewEvents.trySend(NewTopic(topic, share)) }
                .onFailure { _viewEvents.trySend(ErrorEvent(it.message.orEmpty())) }
            updateState { copy(isLoading = false) }
        }
    }

    private fun show(parties: List<WatchParty>, contacts: List<TinodeContact>) {
        val active = parties.filter { it.isActive }
        val recent = parties.filterNot { it.isActive }
        val friends = contacts.filter { it.online && it.chatUserId != session.tinodeUserId }
        updateState {
            copy(
                activeWatchParty = active.takeIf { it.isNotEmpty() }
                    ?.let { listOf<AnyListItem>(Category(context.getString(R.string.slr_watch_party_active))) + it }
                    .orEmpty(),
                recentWatchPartiesOnHold = recent,
                friendsList = friends.takeIf { it.isNotEmpty() }
                    ?.let { list ->
                        listOf<AnyListItem>(Category(context.getString(R.string.slr_watch_party_friends_online))) +
                            list.map { InviteTinodeContact(it) }
                    }
                    .orEmpty(),
                emptyViewData = if (parties.isEmpty() && friends.isEmpty()) WatchPartyEmptyViewData.EMPTY else null,
                dataLoaded = true,
                isLoading = false,
            )
        }
        updateState { copy(recentWatchParty = recentItems(recent)) }
    }

    /**
     * The earlier parties shown so far (showNextClicked pages), with a "show more" action while
     * more are held back.
     */
    private fun recentItems(recent: List<WatchParty>): List<AnyListItem> {
        if (recent.isEmpty()) return emptyList()
        val shown = recent.take(PAGE_SIZE * currentState.showNextClicked)
        val items = mutableListOf<AnyListItem>(Category(context.getString(R.string.slr_watch_party_recent)))
        items += shown
        if (shown.size < recent.size) items += Action(context.getString(R.string.slr_watch_party_show_more))
        return items
    }

    private companion object {
        const val PAGE_SIZE = 5
    }
}
