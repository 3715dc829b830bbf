package io.melsator.sdk.invitecontacts

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import io.melsator.common.dispatcher.CoroutineDispatcherProvider
import io.melsator.common.extensions.toErrorMessage
import io.melsator.common.mvi.MviViewModel
import io.melsator.common.mvvm.BaseErrorEvent
import io.melsator.common.mvvm.basemodels.BaseError
import io.melsator.sdk.messaging.chats.InviteToNumberEvent
import io.melsator.sdk.messaging.chats.InviteViaEvent
import io.melsator.sdk.model.contact.PhoneContact
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.usecases.InviteContactsUseCase
import io.melsator.sdk.usecases.InviteTemplate
import io.melsator.sdk.usecases.InviteUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Inviting friends from the address book: the contacts (searchable), which of them were invited,
 * and the invite text with the user's link, sent to one number or shared through any app.
 */
internal class InviteContactsViewModel(
    private val analyticsRepo: AnalyticsRepo,
    private val invitesContactUC: InviteContactsUseCase,
    private val inviteUseCase: InviteUseCase,
    private val dispatcherProvider: CoroutineDispatcherProvider,
) : MviViewModel<InviteContactsState>(InviteContactsState(), dispatcherProvider),
    AnalyticsRepo by analyticsRepo {

    /** The address book page by page (the chats screen's invite list). */
    val phoneContacts: Flow<PagingData<PhoneContact>?> =
        invitesContactUC.getPhoneContacts().cachedIn(viewModelScope)

    /** The address book contacts matching the current search, all at once. */
    val contacts: Flow<List<PhoneContact>> = stateSlice { contacts }

    val invitedContactIds: Flow<Set<Int>> = invitesContactUC.invitedContactIds

    val isLoading: Flow<Boolean> = stateSlice { isLoading }

    private var searchJob: Job? = null

    init {
        search("")
    }

    fun search(query: String) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            val found = invitesContactUC.searchPhoneContacts(query)
            updateState { copy(query = query, contacts = found) }
        }
    }

    fun addInvitedContact(contact: PhoneContact) = invitesContactUC.addInvitedContact(contact)

    /**
     * Shares an invite (to the watch party [chatId], if given): to the template's number when it
     * has one, else through any app.
     */
    fun share(template: InviteTemplate, chatId: String? = null) {
        triggerInteractionEvent()
        viewModelScope.launch {
            updateState { copy(isLoading = true) }
            inviteUseCase.getInviteMessage(template, chatId = chatId, isShare = template.phoneNumber == null)
                .onSuccess { invite ->
                    val number = template.phoneNumber
                    _viewEvents.send(
                        if (number != null) InviteToNumberEvent(number, invite.message) else InviteViaEvent(invite.message)
                    )
                }
                .onFailure { _viewEvents.send(BaseErrorEvent(BaseError(it.toErrorMessage()))) }
            updateState { copy(isLoading = false) }
        }
    }
}

/** The search text and the contacts it found. */
internal data class InviteContactsState(
    val query: String = "",
    val contacts: List<PhoneContact> = emptyList(),
    val isLoading: Boolean = false,
)
