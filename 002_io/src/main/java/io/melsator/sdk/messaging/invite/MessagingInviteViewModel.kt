/*
 * Drives the invite screen from one MessagingInviteState, which views read through one flow per
 * field. The constructor's subscriptions keep the invited ids and the connection flag current for
 * the view model's whole life. init() stores the chat parameters and starts a search. Each search
 * replaces two collectors, one for chat contacts and one for the paged address book.
 * toggleSelection edits the selection locally. share and submit each raise isLoading around one
 * use-case call and answer with one view event, so init() must run before them or they act on the
 * default, new-chat state.
 */
package io.melsator.sdk.messaging.invite

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import io.melsator.common.dispatcher.CoroutineDispatcherProvider
import io.melsator.common.extensions.toErrorMessage
import io.melsator.common.mvi.MviViewModel
import io.melsator.common.mvvm.BaseErrorEvent
import io.melsator.common.mvvm.basemodels.BaseError
import io.melsator.sdk.messaging.chat.NavigateToMessagingChatEvent
import io.melsator.sdk.messaging.chat.OpenWatchPartyEvent
import io.melsator.sdk.messaging.chats.InviteToNumberEvent
import io.melsator.sdk.messaging.chats.InviteViaEvent
import io.melsator.sdk.model.contact.PhoneContact
import io.melsator.sdk.model.invites.AnyListItem
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.model.messaging.isP2PTopic
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.usecases.ChatInviteUseCase
import io.melsator.sdk.usecases.CreateChatType
import io.melsator.sdk.usecases.InviteContactsUseCase
import io.melsator.sdk.usecases.InviteTemplate
import io.melsator.sdk.usecases.InviteUseCase
import io.melsator.sdk.usecases.NetworkConnectionUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * Picking people for a new chat or watch party, or for an existing one ([init]'s chatId): the
 * user's chat contacts (searchable, selectable) and the address book (to invite by text message
 * or any app). submit creates the chat or party with the selection, or adds it to the existing
 * one.
 */
internal class MessagingInviteViewModel(
    private val analyticsRepo: AnalyticsRepo,
    private val invitesContactUC: InviteContactsUseCase,
    private val inviteUseCase: InviteUseCase,
    private val chatInviteUseCase: ChatInviteUseCase,
    private val networkConnectionUseCase: NetworkConnectionUseCase,
    private val dispatcherProvider: CoroutineDispatcherProvider,
) : MviViewModel<MessagingInviteState>(MessagingInviteState(), dispatcherProvider),
    AnalyticsRepo by analyticsRepo {

    /**
     * Each public flow is one field of the state, so a view observes only the part it draws.
     */
    val selectedContacts: Flow<Set<TinodeContact>> = stateSlice { selectedContacts }
    val contactsLoaded: Flow<Boolean> = stateSlice { contactsLoaded }
    val contacts: Flow<List<AnyListItem>?> = stateSlice { contacts }
    /**
     * filterNotNull holds emissions back until a search has produced paging data, so collectors
     * never receive null.
     */
    val invitePhonePagingData: Flow<PagingData<AnyListItem>> = stateSlice { invitePhonePagingData }.filterNotNull()
    val invitedContactIds: Flow<Set<Int>> = stateSlice { invitedContactIds }
    val isLoading: Flow<Boolean> = stateSlice { isLoading }
    val networkConnection: Flow<Boolean> = stateSlice { networkConnection }

    /**
     * Holds the collectors of the latest search, kept so the next query can cancel them.
     */
    private var searchJobs: List<Job> = emptyList()

    init {
        viewModelScope.launch {
            invitesContactUC.invitedContactIds.collect { ids -> updateState { copy(invitedContactIds = ids) } }
        }
        viewModelScope.launch {
            networkConnectionUseCase.state.collect { connected -> updateState { copy(networkConnection = connected) } }
        }
    }

    /**
     * Call before share or submit, which read chatId, chatType and presetContacts from the state;
     * the empty query starts the first search.
     */
    fun init(chatId: String?, presetContacts: List<String>, chatType: CreateChatType) {
        updateState { copy(chatId = chatId, presetContacts = presetContacts, chatType = chatType) }
        searchContacts("")
    }

    /** Shows the contacts whose name contains [query]. */
    fun searchContacts(query: String) {
        // Without this cancel, a slower, older query could overwrite the newer results in the
        // state.
        searchJobs.forEach { it.cancel() }
        searchJobs = listOf(
            viewModelScope.launch {
                invitesContactUC.getTinodeContacts(query).collect { list ->
                    updateState { copy(contacts = list, contactsLoaded = true) }
                }
            },
            viewModelScope.launch {
                // cachedIn keeps the paged data in viewModelScope so re-collecting views reuse it;
                // the map only widens each item to AnyListItem for the state field.
                invitesContactUC.getPhoneContacts(query).cachedIn(viewModelScope).collect { paging ->
                    updateState { copy(invitePhonePagingData = paging.map { it as AnyListItem }) }
                }
            },
        )
    }

    /**
     * Contacts are matched by chatUserId, not equality, so a reloaded copy of a selected contact
     * still deselects. Only adding to a watch party is capped: with 3 preset and 5 selected, 3 + 5
     * = 8 reaches the limit of 8, so another contact is refused with
     * MaxCountOfParticipantIsReached, while deselecting always goes through.
     */
    fun toggleSelection(contact: TinodeContact) {
        val selected = currentState.selectedContacts
        val isSelected = selected.any { it.chatUserId == contact.chatUserId }
        if (!isSelected && currentState.chatType == CreateChatType.WatchParty &&
            selected.size + currentState.presetContacts.size >= MAX_WATCH_PARTY_INVITEES
        ) {
            _viewEvents.trySend(MaxCountOfParticipantIsReached)
            return
        }
        triggerInteractionEvent()
        updateState {
            copy(
                selectedContacts = if (isSelected) {
                    selectedContacts.filterNot { it.chatUserId == contact.chatUserId }.toSet()
                } else {
                    selectedContacts + contact
                }
            )
        }
    }

    fun addInvitedContact(contact: PhoneContact) = invitesContactUC.addInvitedContact(contact)

    /** Shares an invite: to the template's number when it has one, else through any app. */
    fun share(template: InviteTemplate) {
        triggerInteractionEvent()
        viewModelScope.launch {
            updateState { copy(isLoading = true) }
            // Only a watch party invite carries the chat id; other chat types pass null.
            val chatId = currentState.chatId.takeIf { currentState.chatType == CreateChatType.WatchParty }
            // isShare is true exactly when there is no number, matching the InviteViaEvent chosen
            // below.
            inviteUseCase.getInviteMessage(template, chatId = chatId, isShare = template.phoneNumber == null)
                .onSuccess { invite ->
                    val number = template.phoneNumber
                    _viewEvents.send(
                        if (number != null) InviteToNumberEvent(number, invite.message) else InviteViaEvent(invite.message)
                    )
                }
                .onFailure { _viewEvents.send(BaseErrorEvent(BaseError(it.toErrorMessage()))) }
            // Runs after either outcome, so a failed invite also clears the loading flag.
            updateState { copy(isLoading = false) }
        }
    }

    /**
     * Creates the chat (one-to-one for one contact) or watch party with the preset and selected
     * contacts, or, with a chatId, adds the selected ones to that chat. A one-to-one chat takes no
     * members: from one, its members (the preset contacts) and the selection get a new chat.
     */
    fun submit() {
        // Captured once, so the request and the event use the selection and settings as they were
        // at the tap, even if the state changes meanwhile.
        val state = currentState
        val ids = state.selectedContacts.map { it.chatUserId }
        // With nothing selected, submit sends no request and no event.
        if (ids.isEmpty()) return
        val type = if (state.chatType == CreateChatType.WatchParty) TopicType.WP else TopicType.CHAT
        viewModelScope.launch {
            updateState { copy(isLoading = true) }
            // Example: submitting from a one-to-one chat with preset [a] and selection [b, c] goes
            // to create with [a, b, c].
            val chatId = state.chatId?.takeUnless { it.isP2PTopic() }
            val result = if (chatId != null) {
                chatInviteUseCase.invite(topicName = chatId, selectedContacts = ids, type = type)
            } else {
                chatInviteUseCase.create(selectedContacts = state.presetContacts + ids, type = type)
            }
            result
                .onSuccess { topic ->
                    _viewEvents.send(
                        when {
                            // Adding to an existing chat returns to it rather than opening the
                            // returned topic.
                            chatId != null -> NavigateUpToChat
                            state.chatType == CreateChatType.WatchParty -> OpenWatchPartyEvent(topic.chatId)
                            else -> NavigateToMessagingChatEvent(topic.chatId)
                        }
                    )
                }
                .onFailure { _viewEvents.send(BaseErrorEvent(BaseError(it.toErrorMessage()))) }
            updateState { copy(isLoading = false) }
        }
    }

    private companion object {
        /** A watch party has room for the user and eight more. */
        const val MAX_WATCH_PARTY_INVITEES = 8
    }
}
