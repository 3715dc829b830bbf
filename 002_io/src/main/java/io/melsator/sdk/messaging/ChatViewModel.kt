/*
 * Holds the state of one chat screen. init binds the view model to a chat id, wires up the paged
 * message list from the repository and starts loading the chat and its participants into LiveData
 * that the screen observes. sendMessage and the cleanup in onCleared reuse that id, so init must
 * run first.
 */
package io.melsator.sdk.messaging

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.common.mvvm.BaseViewModel
import io.melsator.common.scheduler.SchedulerProvider
import io.melsator.sdk.model.messaging.Chat
import io.melsator.sdk.model.messaging.ChatMessage
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.repository.messaging.MessagingRepo
import javax.inject.Inject

class ChatViewModel @Inject constructor(
    schedulers: SchedulerProvider,
    private val repo: MessagingRepo
) : BaseViewModel(schedulers) {

    /**
     * Set only by init, so reading it before init throws.
     */
    lateinit var chatMessages: LiveData<PagedList<ChatMessage>>
    private lateinit var chatId: String

    private val _chat = MutableLiveData<ResourceState<Chat>>()
    val chat: LiveData<ResourceState<Chat>>
        get() = _chat

    private val _participants = MutableLiveData<ResourceState<List<TinodeContact>>>()
    val participants: LiveData<ResourceState<List<TinodeContact>>>
        get() = _participants

    fun init(chatId: String) {
        this.chatId = chatId
        chatMessages = repo.paginatedMessagesSource(chatId)
        observableCall(_chat) { repo.getChat(chatId) }
        observableCall(_participants) { repo.getParticipants(chatId) }
    }

    fun sendMessage(text: String) {
        observableCall {
            repo.sendMessage(
                chatId,
                text
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Runs when the view model is discarded, passing _chat as the target. The repository call
        // uses the chatId stored by init.
        completableCallFromAction(_chat) { repo.deleteUnsentMessages(chatId) }
    }
}
