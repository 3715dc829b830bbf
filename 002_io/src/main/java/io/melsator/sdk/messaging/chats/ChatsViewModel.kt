/*
 * Keeps the chats screen's state in one ChatsState and exposes three parts of it as flows.
 * Construction starts two collectors that live as long as the view model's scope. The first
 * replaces the chat list on each emission from the repository. The second sets whether any contact
 * other than the signed-in chat user exists. When the session is logged in, a third coroutine
 * raises the loading flag around listenOnConnectTopics. share reports its outcome as a one-shot
 * view event, not as state. It also writes the same isLoading flag as the connect step, so
 * whichever of them finishes first clears it.
 */
package io.melsator.sdk.messaging.chats

import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.CoroutineDispatcherProvider
import io.melsator.common.extensions.toErrorMessage
import io.melsator.common.mvi.MviViewModel
import io.melsator.common.mvvm.BaseErrorEvent
import io.melsator.common.mvvm.basemodels.BaseError
import io.melsator.common.session.Session
import io.melsator.sdk.model.messaging.Chat
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.messaging.MessagingRepo
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import io.melsator.sdk.usecases.InviteTemplate
import io.melsator.sdk.usecases.InviteUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * The chats list: the user's chats as they change, whether there are contacts to chat with, and
 * sharing an invite (to one number, or through any app).
 */
internal class ChatsViewModel(
    private val messageRepo: MessagingRepo,
    private val tinodeContactRepo: TinodeContactRepo,
    private val analyticsRepo: AnalyticsRepo,
    private val inviteUseCase: InviteUseCase,
    private val dispatcherProvider: CoroutineDispatcherProvider,
    private val session: Session,
) : MviViewModel<ChatsState>(ChatsState(), dispatcherProvider),
    AnalyticsRepo by analyticsRepo {

    /**
     * Each flow is read from the one ChatsState that updateState rewrites, so the view can observe
     * one field without the rest.
     */
    val chats: Flow<List<Chat>> = stateSlice { chats }
    val userHasContacts: Flow<Boolean> = stateSlice { userHasContacts }
    val isLoading: Flow<Boolean> = stateSlice { isLoading }

    init {
        viewModelScope.launch {
            messageRepo.getChats().collect { list -> updateState { copy(chats = list) } }
        }
        viewModelScope.launch {
            tinodeContactRepo.getAllTinodeContacts().collect { contacts ->
                val others = contacts.any { it.chatUserId != session.tinodeUserId }
                // An empty list and a list holding only the user's own contact both give false,
                // since any is false when nothing matches.
                updateState { copy(userHasContacts = others) }
            }
        }
        // Checked once, at construction. A session that logs in later does not start the connect
        // step until a new view model is made.
        if (session.isLoggedIn()) {
            viewModelScope.launch {
                updateState { copy(isLoading = true) }
                // The coroutine suspends here until the call returns, so the loading flag spans
                // its whole run.
                tinodeContactRepo.listenOnConnectTopics()
                updateState { copy(isLoading = false) }
            }
        }
    }

    fun isLoggedIn(): Boolean = session.isLoggedIn()

    /** The chats list is on screen: messages that arrived so far count as seen. */
    fun resetUnreadMessageCount() = messageRepo.resetNewMessagesCount()

    /** Shares an invite: to the template's number when it has one, else through any app. */
    fun share(template: InviteTemplate) {
        viewModelScope.launch {
            updateState { copy(isLoading = true) }
            // isShare is true only when the template has no number, which is also the case that
            // sends InviteViaEvent below.
            inviteUseCase.getInviteMessage(template, isShare = template.phoneNumber == null)
                .onSuccess { invite ->
                    val number = template.phoneNumber
                    // The number is read again from the template, so the event type follows the
                    // same null check that chose isShare.
                    _viewEvents.send(
                        if (number != null) InviteToNumberEvent(number, invite.message) else InviteViaEvent(invite.message)
                    )
                }
                .onFailure { _viewEvents.send(BaseErrorEvent(BaseError(it.toErrorMessage()))) }
            // Runs after either branch, so loading also ends when the invite fails. The failure
            // reaches the view as a BaseErrorEvent carrying the throwable's message.
            updateState { copy(isLoading = false) }
        }
    }
}
