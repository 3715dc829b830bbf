/*
 * Stand-in for Stream Chat UI's message view models (io.getstream.chat.android.ui.viewmodel
 * .messages; the components' client is not served). One factory makes the header, list and
 * composer view models of one channel (cid "type:id"); they read and write the channels the
 * ChatClient stand-in keeps.
 */
package io.getstream.chat.android.ui.viewmodel.messages

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.getstream.chat.android.client.ChatClient

class MessageListViewModelFactory(
    private val context: Context,
    private val cid: String,
    private val chatClient: ChatClient = ChatClient.instance(),
) : ViewModelProvider.Factory {

    init {
        require(cid.contains(':')) { "A channel cid is type:id, not $cid" }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        MessageListHeaderViewModel::class.java -> MessageListHeaderViewModel(cid, chatClient)
        MessageListViewModel::class.java -> MessageListViewModel(cid, chatClient)
        MessageComposerViewModel::class.java -> MessageComposerViewModel(cid, chatClient)
        else -> throw IllegalArgumentException("MessageListViewModelFactory can't create ${modelClass.name}")
    } as T
}
