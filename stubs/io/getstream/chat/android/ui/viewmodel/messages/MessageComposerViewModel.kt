/*
 * Stand-in for io.getstream.chat.android.ui.viewmodel.messages.MessageComposerViewModel (Stream
 * Chat UI components; their client is not served): the text being written and what it will be
 * (a new message, a reply, an edit, a thread reply), sent through the ChatClient stand-in.
 */
package io.getstream.chat.android.ui.viewmodel.messages

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.common.state.messages.Edit
import io.getstream.chat.android.ui.common.state.messages.MessageAction
import io.getstream.chat.android.ui.common.state.messages.MessageMode
import io.getstream.chat.android.ui.common.state.messages.Reply

class MessageComposerViewModel(
    private val cid: String,
    private val chatClient: ChatClient = ChatClient.instance(),
) : ViewModel() {

    private val _input = MutableLiveData("")
    val input: LiveData<String> = _input

    private val _lastError = MutableLiveData<String?>(null)
    val lastError: LiveData<String?> = _lastError

    private var messageMode: MessageMode = MessageMode.Normal
    private var action: MessageAction? = null

    fun setMessageInput(text: String) {
        _input.value = text
    }

    /** Edit puts the message's text in the field; Reply remembers the message replied to. */
    fun performMessageAction(messageAction: MessageAction) {
        action = messageAction
        if (messageAction is Edit) _input.value = messageAction.message.text
    }

    fun setMessageMode(mode: MessageMode) {
        messageMode = mode
    }

    fun leaveThread() {
        messageMode = MessageMode.Normal
    }

    /** Sends the field's text (nothing when it is blank) and clears the field. */
    fun sendMessage() {
        val text = _input.value.orEmpty().trim()
        if (text.isEmpty()) return
        val current = action
        val result = if (current is Edit) {
            chatClient.updateMessage(current.message.copy(text = text)).execute()
        } else {
            val parentId = (messageMode as? MessageMode.MessageThread)?.parentMessage?.id
            val message = Message(
                cid = cid,
                text = text,
                parentId = parentId,
                replyToId = (current as? Reply)?.message?.id,
            )
            chatClient.sendMessage(cid.substringBefore(':'), cid.substringAfter(':'), message).execute()
        }
        result.onSuccess {
            action = null
            _input.value = ""
        }.onError { _lastError.value = it.message }
    }
}
