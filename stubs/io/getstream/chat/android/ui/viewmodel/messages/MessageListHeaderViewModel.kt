/*
 * Stand-in for io.getstream.chat.android.ui.viewmodel.messages.MessageListHeaderViewModel (Stream
 * Chat UI components; their client is not served): the channel, the connection state, who types
 * and the open thread, for the header.
 */
package io.getstream.chat.android.ui.viewmodel.messages

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.ConnectionState
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class MessageListHeaderViewModel(
    cid: String,
    chatClient: ChatClient = ChatClient.instance(),
) : ViewModel() {

    private val type = cid.substringBefore(':')
    private val id = cid.substringAfter(':')

    /** The channel as the client holds it (a bare channel until a message or creation fills it). */
    val channel: LiveData<Channel> = chatClient.channels
        .map { it[cid] ?: Channel(id = id, type = type) }
        .distinctUntilChanged()
        .asLiveData()

    val online: LiveData<ConnectionState> = chatClient.clientState.connectionState.asLiveData()

    /** The stand-in client sends no typing events, so nobody types. */
    val typingUsers: LiveData<List<User>> = MutableLiveData(emptyList())

    private val _activeThread = MutableLiveData<Message?>(null)
    val activeThread: LiveData<Message?> = _activeThread

    fun setActiveThread(message: Message?) {
        _activeThread.value = message
    }
}
