/*
 * Collects all chat contacts from init for the view model's whole life. It keeps the online ones
 * other than the user as the state and marks the online ones as viewed. sendNudge sends through
 * WatchPartyUseCase, reporting delivered nudges on a one-shot flow and failures as error events.
 */
package io.melsator.sdk.whoswatching

import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.mvi.ErrorEvent
import io.melsator.common.mvi.SLRViewModel
import io.melsator.common.session.Session
import io.melsator.sdk.model.messaging.WaveTemplate
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import io.melsator.sdk.usecases.WatchPartyUseCase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Who's watching: the friends online now, each of whom can be nudged to watch together.
 */
internal class WhosWatchingViewModel(
    private val watchPartyUseCase: WatchPartyUseCase,
    private val tinodeContactRepo: TinodeContactRepo,
    private val session: Session,
    dispatcherProvider: SLRCoroutineDispatcherProvider,
) : SLRViewModel<WhosWatchingState>(WhosWatchingState(), dispatcherProvider) {

    val state: Flow<WhosWatchingState> = _state

    /**
     * UNLIMITED, so trySend never fails for lack of room. Through receiveAsFlow each contact
     * reaches one collector once, and contacts sent while nobody collects wait in the channel.
     */
    private val _nudgeSent = Channel<TinodeContact>(Channel.UNLIMITED)

    /**
     * The friends a nudge has reached.
     */
    val nudgeSent: Flow<TinodeContact> = _nudgeSent.receiveAsFlow()

    init {
        viewModelScope.launch {
            // After an error, catch reports it and the collection ends, so the list stops
            // updating.
            tinodeContactRepo.getAllTinodeContacts()
                .catch { _viewEvents.trySend(ErrorEvent(it.message.orEmpty())) }
                .collect { contacts ->
                    // The friends shown here are seen: they no longer count as newly online.
                    tinodeContactRepo.setViewedNewContacts(contacts.filter { it.online }.map { it.chatUserId }.toSet())
                    // isLoaded turns true even for an empty first list, which lets the screen show
                    // its empty view.
                    updateState {
                        copy(
                            watching = contacts.filter { it.online && it.chatUserId != session.tinodeUserId },
                            isAddFromContactsEnabled = session.phoneContactsUiEnabled,
                            isLoaded = true,
                        )
                    }
                }
        }
    }

    /**
     * Sends the friend a nudge built from the template; onSent runs once it has been delivered.
     */
    fun sendNudge(contact: TinodeContact, template: WaveTemplate, onSent: (TinodeContact) -> Unit = {}) {
        viewModelScope.launch {
            // The message sent is the template's toString.
            watchPartyUseCase.sendNudge(contact.chatUserId, template.toString())
                .onSuccess { sent ->
                    if (sent) {
                        _nudgeSent.trySend(contact)
                        onSent(contact)
                    }
                }
                .onFailure { _viewEvents.trySend(ErrorEvent(it.message.orEmpty())) }
        }
    }
}
