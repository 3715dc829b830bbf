/*
 * Stand-in for io.getstream.chat.android.ui.viewmodel.messages.MessageListViewModel (Stream Chat
 * UI components; their client is not served): the messages of a channel or of the open thread,
 * the list's mode, and back presses (leaving a thread, else navigating up). The connected user
 * watches the channel while the list is open.
 */
package io.getstream.chat.android.ui.viewmodel.messages

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.common.state.messages.MessageMode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

class MessageListViewModel(
    private val cid: String,
    private val chatClient: ChatClient = ChatClient.instance(),
) : ViewModel() {

    sealed class State {
        object Loading : State()
        data class Result(val messages: List<Message>, val currentUser: User?, val inThread: Boolean) : State()
        object NavigateUp : State()
    }

    sealed class Event {
        object BackButtonPressed : Event()
        data class ThreadModeEntered(val parentMessage: Message) : Event()
        data class FlagMessage(val message: Message) : Event()
    }

    init {
        chatClient.watchChannel(cid).enqueue()
    }

    override fun onCleared() {
        chatClient.stopWatching(cid.substringBefore(':'), cid.substringAfter(':')).enqueue()
    }

    private val modeFlow = MutableStateFlow<MessageMode>(MessageMode.Normal)
    private val navigateUp = MutableStateFlow(false)

    val mode: LiveData<MessageMode> = modeFlow.asLiveData()

    /**
     * State.Loading is never emitted in this stub, unlike Stream Chat's view model, which starts
     * in Loading. Here the first state comes once the client's channels and user flows have
     * values, and a channel the client lacks gives an empty Result.
     */
    val state: LiveData<State> = combine(
        chatClient.channels, chatClient.clientState.user, modeFlow, navigateUp
    ) { channels, user, mode, up ->
        if (up) return@combine State.NavigateUp
        val messages = channels[cid]?.messages.orEmpty()
        when (mode) {
            is MessageMode.Normal -> State.Result(messages.filter { it.parentId == null }, user, inThread = false)
            is MessageMode.MessageThread -> State.Result(
                messages.filter { it.id == mode.parentMessage.id || it.parentId == mode.parentMessage.id },
                user,
                inThread = true
            )
        }
    }.asLiveData()

    private val _errors = MutableLiveData<String>()
    val errors: LiveData<String> = _errors

    fun onEvent(event: Event) {
        when (event) {
            is Event.BackButtonPressed ->
                if (modeFlow.value is MessageMode.MessageThread) modeFlow.value = MessageMode.Normal
                else navigateUp.value = true
            is Event.ThreadModeEntered -> modeFlow.value = MessageMode.MessageThread(event.parentMessage)
            is Event.FlagMessage -> chatClient.flagMessage(event.message.id).enqueue { result ->
                result.onError { _errors.postValue(it.message) }
            }
        }
    }
}
