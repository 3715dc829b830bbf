/*
 * Builds the invite screen state from the user's contacts combined with the live info of the
 * party, if there is one, and reports one-off results as view events. init must run first: it
 * stores the topic and the preset picks and starts the job that rebuilds the state on each change.
 * The other methods read currentState, and invite and unlock report WatchPartyUseCase failures as
 * ErrorEvent.
 */
package io.melsator.sdk.calls.invite

import android.content.Context
import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.mvi.ErrorEvent
import io.melsator.common.mvi.SLRViewModel
import io.melsator.common.session.Session
import io.melsator.common.utils.NavigationUtils
import io.melsator.sdk.R
import io.melsator.sdk.calls.participants.MAX_WATCH_PARTY_PARTICIPANTS
import io.melsator.sdk.calls.participants.NavigateToWatchParty
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import io.melsator.sdk.usecases.ShareTemplate
import io.melsator.sdk.usecases.WatchPartyUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

/**
 * Invites friends to a watch party: to the running party topicId, or to a new party when there is
 * none. A party holds at most MAX_WATCH_PARTY_PARTICIPANTS people, the current ones included.
 */
internal class WatchPartyInviteViewModel(
    private val context: Context,
    private val watchPartyUseCase: WatchPartyUseCase,
    private val tinodeContactRepo: TinodeContactRepo,
    private val session: Session,
    dispatcherProvider: SLRCoroutineDispatcherProvider,
) : SLRViewModel<WatchPartyInviteState>(WatchPartyInviteState(), dispatcherProvider) {

    val state: Flow<WatchPartyInviteState> = _state

    private var job: Job? = null

    fun init(topicId: String?, presetContacts: Array<String>?) {
        // A second call for the same topic while a job exists changes nothing, so picks survive a
        // recreated fragment. Any other call resets the picks to the preset ids.
        if (job != null && currentState.topicId == topicId) return
        updateState { copy(topicId = topicId, selectedIds = presetContacts?.toSet().orEmpty()) }
        job?.cancel()
        // With no topic the info side of combine is a single null. Contacts still show, nobody
        // counts as a member, and the party reads as locked and not unlockable.
        val topic = topicId?.let { watchPartyUseCase.observeWatchPartyInfo(it) }
        job = viewModelScope.launch {
            combine(tinodeContactRepo.getAllTinodeContacts(), topic ?: flowOf(null)) { contacts, info ->
                val inParty = info?.members.orEmpty().map { it.chatUserId }.toSet()
                // Rebuilt on each emission. Contacts drop the user and the current members and
                // list online ones first, with order kept within each group. Picks are reread from
                // currentState so later ones survive. participantsCount is at least 1 to count the
                // user, e.g. 1 for a new party.
                WatchPartyInviteState(
                    topicId = topicId,
                    contacts = contacts
                        .filter { it.chatUserId != session.tinodeUserId && it.chatUserId !in inParty }
                        .sortedByDescending { it.online },
                    selectedIds = currentState.selectedIds,
                    participantsCount = inParty.size.coerceAtLeast(1),
                    isLocked = info?.isLocked ?: true,
                    canUnlock = info != null && info.ownerId == session.tinodeUserId && session.publicWatchPartyEnabled,
                )
            }
                .catch { _viewEvents.trySend(ErrorEvent(it.message.orEmpty())) }
                .collect { newState -> updateState { newState } }
        }
    }

    /**
     * Picks or unpicks a friend; a pick that would make the party larger than allowed is refused.
     */
    fun toggleSelection(contact: TinodeContact) {
        val selected = currentState.selectedIds
        // Unpicking is never refused. A new pick is refused once members plus picks reach
        // MAX_WATCH_PARTY_PARTICIPANTS: with a cap of 4, a new party (count 1) takes 3 picks.
        if (contact.chatUserId in selected) {
            updateState { copy(selectedIds = selected - contact.chatUserId) }
        } else if (currentState.participantsCount + selected.size >= MAX_WATCH_PARTY_PARTICIPANTS) {
            _viewEvents.trySend(MaxCountOfParticipantIsReached)
        } else {
            updateState { copy(selectedIds = selected + contact.chatUserId) }
        }
    }

    /**
     * Adds the picked friends to the party and goes back to it, or creates a party with them.
     */
    fun invite() {
        val selected = currentState.selectedIds.toList()
        if (selected.isEmpty()) return
        val topicId = currentState.topicId
        updateState { copy(isLoading = true) }
        viewModelScope.launch {
            if (topicId != null) {
                // The adds run one after another for every pick, even after one fails. Only the
                // first failure's message is shown, and the adds that worked are not undone.
                val failure = selected
                    .map { watchPartyUseCase.addManagedWatchPartyParticipant(topicId, it) }
                    .firstOrNull { it.isFailure }
                if (failure != null) {
                    _viewEvents.trySend(ErrorEvent(failure.exceptionOrNull()?.message.orEmpty()))
                } else {
                    _viewEvents.trySend(NavigateUpToWatchParty)
                }
            } else {
                watchPartyUseCase.createWatchParty(selected)
                    .onSuccess { _viewEvents.trySend(NavigateToWatchParty(it.chatId, isCreating = true)) }
                    .onFailure { _viewEvents.trySend(ErrorEvent(it.message.orEmpty())) }
            }
            // Reached after either branch, which clears the loader and re-enables the invite
            // button.
            updateState { copy(isLoading = false) }
        }
    }

    fun shareLink() {
        val topicId = currentState.topicId ?: return
        val link = NavigationUtils.buildWatchPartyDeepLink(topicId)
        _viewEvents.trySend(
            ShareWatchPartyInviteLink(
                topicId,
                ShareTemplate(context.getString(R.string.slr_invite_to_watch_party_template, link.toString())),
            )
        )
    }

    /**
     * The owner makes the party public, so anyone with its link may join.
     */
    fun unlock() {
        val topicId = currentState.topicId ?: return
        // Repeats the unlock button's visibility rule. State is not changed here, because isLocked
        // follows the observed party info.
        if (!currentState.canUnlock) return
        viewModelScope.launch {
            watchPartyUseCase.setWatchPartyLocked(topicId, false)
                .onFailure { _viewEvents.trySend(ErrorEvent(it.message.orEmpty())) }
        }
    }
}
