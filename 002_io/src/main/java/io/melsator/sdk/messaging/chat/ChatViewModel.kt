/*
 * Holds one chat's state for the chat screen and its members dropdown. init(chatId) cancels the
 * collectors of any earlier chat and resets the state. It then collects the chat, its members, its
 * messages and the network state from the repository into one ChatState, and subscribes to the
 * chat. The screens read single fields of that state as flows, while sending, resending, loading
 * older messages, read marks and mute go to the repository in viewModelScope. Sending, loading
 * older messages, marking read, muting and inviting read the chat id from the state, so they do
 * nothing until init has run.
 */
package io.melsator.sdk.messaging.chat

import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.CoroutineDispatcherProvider
import io.melsator.common.extensions.toErrorMessage
import io.melsator.common.mvi.ErrorEvent
import io.melsator.common.mvi.MviViewModel
import io.melsator.common.mvi.SLRViewEvent
import io.melsator.common.session.Session
import io.melsator.sdk.messaging.participantsWithoutUser
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.messaging.Chat
import io.melsator.sdk.model.messaging.ChatMessage
import io.melsator.sdk.model.messaging.ChatType
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.messaging.MessagingRepo
import io.melsator.sdk.usecases.ChatInviteUseCase
import io.melsator.sdk.usecases.NetworkConnectionUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import io.melsator.sdk.model.analytics.TopicType as AnalyticsTopicType

/**
 * One chat: its messages (kept newest first), sending and resending, the members dropdown (open a
 * one-to-one chat with a member, add people, start a watch party with members, mute alerts) and
 * read marks. init(chatId) attaches to the chat.
 */
internal class ChatViewModel(
    private val messagingRepo: MessagingRepo,
    private val session: Session,
    private val analyticsRepo: AnalyticsRepo,
    private val chatInviteUseCase: ChatInviteUseCase,
    private val networkConnectionUseCase: NetworkConnectionUseCase,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
) : MviViewModel<ChatState>(ChatState(), coroutineDispatcherProvider),
    AnalyticsRepo by analyticsRepo {

    /** The members dropdown's events, apart from the chat screen's own. */
    private val participantsViewEvents = Channel<SLRViewEvent>(Channel.UNLIMITED)

    /**
     * These are the collectors started by the last init. A later init for another chat cancels
     * them, so the old chat's flows stop writing into the new state.
     */
    private var observeJobs: List<Job> = emptyList()

    val messages: Flow<List<ChatMessage>> = stateSlice { messages }
    val isLoading: Flow<Boolean> = stateSlice { isLoading }
    val networkConnection: Flow<Boolean> = stateSlice { networkConnection }

    /** The user's own chat id: the messages the adapter shows as sent. */
    val userId: String get() = session.tinodeUserId.orEmpty()

    /**
     * Null topics are filtered out, so collectors get nothing until the chat has loaded.
     */
    fun getTopic(): Flow<Chat> = stateSlice { topic }.filterNotNull()

    fun getShowWpButton(): Flow<Boolean> = stateSlice { showWpButton }

    fun getParticipantsViewEvents(): Flow<SLRViewEvent> = participantsViewEvents.receiveAsFlow()

    /** The chat's alerts on or off; reading gives false for a chat not known yet. */
    var isMuted: Boolean
        get() = currentState.chatId?.let { messagingRepo.isTopicMuted(it) } ?: false
        set(value) {
            // Without a chat id nothing is written, and the getter keeps returning false.
            val chatId = currentState.chatId ?: return
            viewModelScope.launch {
                triggerInteractionEvent()
                messagingRepo.setTopicMuted(chatId, value)
                    .onFailure { _viewEvents.send(ErrorEvent(it.toErrorMessage())) }
            }
        }

    fun init(chatId: String) {
        // ChatFragment calls init in every onViewCreated. For the chat already held, this keeps
        // the current state and the running collectors instead of reloading.
        if (currentState.chatId == chatId) return
        observeJobs.forEach { it.cancel() }
        // The state is replaced, not copied. The previous chat's topic, messages and
        // hasOlderMessages are dropped, and isLoading stays true until the subscribe below
        // finishes.
        updateState { ChatState(chatId = chatId, isLoading = true) }
        observeJobs = listOf(
            viewModelScope.launch {
                // A null chat from the repository clears the topic and hides the watch party
                // button.
                messagingRepo.getChat(chatId).collect { chat ->
                    updateState { copy(topic = chat, showWpButton = chat?.let { wpButtonShown(it) } ?: false) }
                }
            },
            viewModelScope.launch {
                // Members that arrive while the topic is still null are skipped, not kept for
                // later.
                messagingRepo.getParticipants(chatId).collect { members ->
                    val chat = currentState.topic ?: return@collect
                    // This sets the members on the Chat object already held in the state, rather
                    // than on a copy, so the previous state shares the change. The updateState
                    // that follows publishes it and recomputes the watch party button.
                    chat.participants = members
                    updateState { copy(topic = chat, showWpButton = wpButtonShown(chat)) }
                }
            },
            viewModelScope.launch {
                messagingRepo.getMessages(chatId).collect { list ->
                    updateState { copy(messages = list) }
                    // Each new message list also marks the chat read, so messages that arrive
                    // while this chat is attached are marked read at once.
                    markAsRead()
                }
            },
            viewModelScope.launch {
                networkConnectionUseCase.state.collect { connected -> updateState { copy(networkConnection = connected) } }
            },
        )
        // This job is not kept in observeJobs, so a later init does not cancel it. On success it
        // logs a conversation-opened analytics event, group or one-to-one by chat type, with the
        // member count. On failure it sends an error event.
        viewModelScope.launch {
            messagingRepo.subscribeToChat(chatId)
                .onSuccess { chat ->
                    triggerConversationEvent(
                        topicId = chatId,
                        topicType = AnalyticsTopicType.CHAT,
                        kind = if (chat.getChatType() == ChatType.Group) CommonKind.GROUP_CONVERSATION_OPENED else CommonKind.CONVERSATION_OPENED,
                        participantsCount = chat.participants.size,
                        category = null,
                    )
                }
                .onFailure { _viewEvents.send(ErrorEvent(it.toErrorMessage())) }
            // Runs after success and after failure alike, ending the loading that init started.
            updateState { copy(isLoading = false) }
        }
    }

    fun sendMessage(text: String) {
        val chatId = currentState.chatId ?: return
        // The text is trimmed before it is sent, e.g. "  hi " goes out as "hi". Whitespace-only
        // text is dropped.
        val message = text.trim()
        if (message.isEmpty()) return
        viewModelScope.launch {
            triggerInteractionEvent()
            messagingRepo.sendMessage(chatId, message)
        }
    }

    /** Sends a message that failed again (the alert on a failed message). */
    fun resendMessage(message: ChatMessage) {
        viewModelScope.launch { messagingRepo.resendMessage(message) }
    }

    /** Loads older messages while there are any. */
    fun loadMore() {
        val chatId = currentState.chatId ?: return
        // Only one load runs at a time. While isLoading is true (including during init), or once
        // the repository has reported no older messages, further scroll calls are ignored.
        if (!currentState.hasOlderMessages || currentState.isLoading) return
        updateState { copy(isLoading = true) }
        viewModelScope.launch {
            // The result says whether still older messages remain. A failure counts as true, so a
            // later scroll tries again.
            val more = messagingRepo.loadOlderMessages(chatId).getOrDefault(true)
            updateState { copy(isLoading = false, hasOlderMessages = more) }
        }
    }

    fun markAsRead() {
        val chatId = currentState.chatId ?: return
        viewModelScope.launch { messagingRepo.markAsRead(chatId) }
    }

    /** Opens (or creates) the one-to-one chat with a member. */
    fun openChat(chatUserId: String) {
        viewModelScope.launch {
            // On success the returned chat id goes out as a navigation event on the screen's
            // events; on failure an error event is sent.
            chatInviteUseCase.create(selectedContacts = listOf(chatUserId), type = TopicType.CHAT)
                .onSuccess { _viewEvents.send(NavigateToMessagingChatEvent(it.chatId)) }
                .onFailure { _viewEvents.send(ErrorEvent(it.toErrorMessage())) }
        }
    }

    /** Starts a watch party with [participants] invited. */
    fun createWp(participants: List<TinodeContact>) {
        viewModelScope.launch {
            // The user's own id is removed from the invitees, e.g. members [me, a, b] invite only
            // [a, b].
            chatInviteUseCase.createWp(participants.map { it.chatUserId }.filter { it != userId })
                .onSuccess { _viewEvents.send(OpenWatchPartyEvent(it.chatId)) }
                .onFailure { _viewEvents.send(ErrorEvent(it.toErrorMessage())) }
        }
    }

    /** Asks for the invite screen to add people to this chat. */
    fun inviteToMessaging() {
        val chatId = currentState.chatId ?: return
        // This is null while the topic has not loaded. Once it has, the list includes the user's
        // own id.
        val members = currentState.topic?.participants?.map { it.chatUserId }?.toTypedArray()
        // The unbounded channel takes the event without suspending and holds it until its
        // collector reads it.
        participantsViewEvents.trySend(NavigateToMessagingInvite(members, chatId))
    }

    /** A watch party may be started with the chat's other members once there are any. */
    private fun wpButtonShown(chat: Chat): Boolean = chat.participantsWithoutUser(userId).isNotEmpty()
}
