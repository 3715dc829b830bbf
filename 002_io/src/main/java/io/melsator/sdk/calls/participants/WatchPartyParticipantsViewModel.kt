package io.melsator.sdk.calls.participants

import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.mvi.ErrorEvent
import io.melsator.common.mvi.SLRViewModel
import io.melsator.common.session.Session
import io.melsator.sdk.model.calls.ParticipantStatus
import io.melsator.sdk.model.calls.WatchPartyStatus
import io.melsator.sdk.usecases.WatchPartyUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * File-private, so other files can declare their own TAG without clashing.
 */
private const val TAG = "WatchPartyParticipantsViewModel"

/**
 * A party holds as many people as a group call (see MessagingParticipantsFragment).
 */
internal const val MAX_WATCH_PARTY_PARTICIPANTS = 8

/**
 * The participants screen of a watch party: who of its members is online, whether the party is
 * running (its button then joins it, else it starts it) and whether it is full.
 */
internal class WatchPartyParticipantsViewModel(
    private val watchPartyUseCase: WatchPartyUseCase,
    private val session: Session,
    dispatcherProvider: SLRCoroutineDispatcherProvider,
) : SLRViewModel<State>(State(), dispatcherProvider) {

    val state: Flow<State> = _state

    private var chatId: String? = null
    private var job: Job? = null

    fun init(chatId: String) {
        if (this.chatId == chatId) return
        this.chatId = chatId
        updateState { copy(isLoading = true) }
        job?.cancel()
        job = viewModelScope.launch {
            combine(
                watchPartyUseCase.observeWatchPartyTopic(chatId),
                watchPartyUseCase.observeWatchPartyStatus(chatId).onStart<WatchPartyStatus?> { emit(null) },
            ) { topic, status ->
                val onCall = status?.participantStatuses.orEmpty().count { it.status == ParticipantStatus.Active }
                State(
                    streamTitle = topic.name,
                    onlineParticipants = topic.participants
                        .filter { it.online || it.chatUserId == session.tinodeUserId }
                        .map { WatchPartyParticipant(contact = it, isOwner = it.chatUserId == topic.owner) }
                        .sortedByDescending { it.isOwner },
                    isWpFull = onCall >= MAX_WATCH_PARTY_PARTICIPANTS,
                    isActive = onCall > 0,
                    isLoading = false,
                )
            }
                .catch { error ->
                    updateState { copy(isLoading = false) }
                    _viewEvents.trySend(ErrorEvent(error.message.orEmpty()))
                }
                .collect { newState -> updateState { newState } }
        }
    }

    /**
     * Joins the running party, or starts it when nobody is on it; a full party can't be joined.
     */
    fun onActionClicked() {
        val id = chatId ?: return
        when {
            currentState.isWpFull -> Unit
            currentState.isActive -> _viewEvents.trySend(NavigateToWatchParty(id, isCreating = false))
            else -> _viewEvents.trySend(NavigateToWatchParty(id, isCreating = true))
        }
    }
}
