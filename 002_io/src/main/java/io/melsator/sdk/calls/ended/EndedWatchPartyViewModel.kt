package io.melsator.sdk.calls.ended

import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.mvi.ErrorEvent
import io.melsator.common.mvi.SLRViewModel
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import io.melsator.sdk.usecases.WatchPartyUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * The screen shown when a party's owner has ended it: who the owner is, and a new party with them.
 */
internal class EndedWatchPartyViewModel(
    private val watchPartyUseCase: WatchPartyUseCase,
    private val tinodeContactRepo: TinodeContactRepo,
    dispatcherProvider: SLRCoroutineDispatcherProvider,
) : SLRViewModel<EndedWatchPartyState>(EndedWatchPartyState(), dispatcherProvider) {

    val state: Flow<EndedWatchPartyState> = _state

    private var job: Job? = null

    fun init(ownerId: String) {
        if (currentState.ownerId == ownerId) return
        updateState { copy(ownerId = ownerId) }
        job?.cancel()
        job = viewModelScope.launch {
            // An owner who is no contact of the user is known as a member of the user's parties.
            combine(tinodeContactRepo.getAllTinodeContacts(), watchPartyUseCase.observeWatchParties()) { contacts, parties ->
                contacts.firstOrNull { it.chatUserId == ownerId }
                    ?: parties.flatMap { it.data.participants }.firstOrNull { it.chatUserId == ownerId }
            }
                .catch { _viewEvents.trySend(ErrorEvent(it.message.orEmpty())) }
                .collect { owner ->
                    updateState { copy(ownerName = owner?.chatName, ownerAvatar = owner?.photoData) }
                }
        }
    }

    /**
     * Starts a new party with the owner invited.
     */
    fun startWatchPartyWithOwner() {
        val ownerId = currentState.ownerId ?: return
        updateState { copy(isLoading = true) }
        viewModelScope.launch {
            watchPartyUseCase.createWatchParty(listOf(ownerId))
                .onSuccess { _viewEvents.trySend(NavigateToWatchParty(it.chatId)) }
                .onFailure { _viewEvents.trySend(ErrorEvent(it.message.orEmpty())) }
            updateState { copy(isLoading = false) }
        }
    }
}
