/*
 * Rows of the public chat's message list: a message whose author the signed-in user has muted
 * shows a muted placeholder in place of its text; every other message keeps Stream's row. A mute
 * toggle redraws the list (UpdateMessages), so the rows follow the current mutes.
 */
package io.melsator.sdk.publicchat

import android.view.ViewGroup
import io.getstream.chat.android.ui.feature.messages.list.adapter.BaseMessageItemViewHolder
import io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItem
import io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItemViewHolderFactory

class PublicChatMessageListItemViewHolderFactory : MessageListItemViewHolderFactory() {

    override fun getItemViewType(item: MessageListItem): Int =
        if (item.isFromMutedUser()) MUTED else super.getItemViewType(item)

    override fun createViewHolder(parentView: ViewGroup, viewType: Int): BaseMessageItemViewHolder<out MessageListItem> =
        if (viewType == MUTED) MutedMessageViewHolder(parentView) else super.createViewHolder(parentView, viewType)

    private class MutedMessageViewHolder(parent: ViewGroup) : BaseMessageItemViewHolder<MessageListItem>(
        TextMessageViewHolder(parent, isMine = false).itemView
    ) {
        private val text = (itemView as ViewGroup).getChildAt(1) as android.widget.TextView
        private val author = (itemView as ViewGroup).getChildAt(0) as android.widget.TextView

        override fun bindData(data: MessageListItem) {
            author.text = data.message.user.name.ifEmpty { data.message.user.id }
            text.setText(io.getstream.chat.android.ui.R.string.stream_ui_message_list_muted_message)
        }
    }

    companion object {
        private const val MUTED = 3
    }
}

private fun MessageListItem.isFromMutedUser(): Boolean =
    currentUser?.mutes?.any { it.target.id == message.user.id } == true
