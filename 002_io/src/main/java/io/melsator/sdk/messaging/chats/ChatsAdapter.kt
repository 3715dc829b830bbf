/*
 * Binds each Chat to a row of the chats list and diffs updated lists by chat id, so only changed
 * rows redraw. The user id is read through a function every time a row binds, so it follows
 * whatever the caller returns at that moment. A tap on a row passes that row's chat to
 * onChatSelected.
 */
package io.melsator.sdk.messaging.chats

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.melsator.sdk.databinding.SlrItemChatBinding
import io.melsator.sdk.messaging.displayName
import io.melsator.sdk.messaging.participantsWithoutUser
import io.melsator.sdk.model.messaging.Chat
import io.melsator.sdk.model.messaging.ChatType
import io.melsator.sdk.profile.loadContactAvatarWithStatus
import io.melsator.sdk.profile.loadUserAvatar

/**
 * Rows of the chats list: the chat's picture (the contact's for a one-to-one chat), its name, the
 * last message with its time, and a mark while it has unread messages.
 */
internal open class ChatsAdapter(
    private val userId: () -> String?,
    protected var onChatSelected: (Chat) -> Unit,
) : ListAdapter<Chat, ChatsAdapter.ChatViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder =
        ChatViewHolder(SlrItemChatBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) = holder.bind(getItem(position))

    inner class ChatViewHolder(private val binding: SlrItemChatBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(chat: Chat) = with(binding) {
            // singleOrNull is null unless exactly one other member remains. A one-to-one chat with
            // zero or several other members therefore falls back to the picture made from the
            // chat's name.
            val contact = chat.participantsWithoutUser(userId()).singleOrNull()
            if (chat.getChatType() == ChatType.P2P && contact != null) {
                chatAvatar.loadContactAvatarWithStatus(contact)
            } else {
                chatAvatar.loadUserAvatar(null, chat.name)
            }
            chatName.text = chat.displayName(userId())
            val last = chat.lastMessage
            chatLastMessage.text = last?.text.orEmpty()
            // Uses the last message's time, or the chat's touchedAt when there is no last message;
            // with neither, the time text is cleared. The time shows relative to now at minute
            // resolution, e.g. "5 minutes ago".
            chatTime.text = (last?.date ?: chat.touchedAt)?.let {
                DateUtils.getRelativeTimeSpanString(it.time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS)
            }
            // The mark shows while the chat's seq is above the read seq, e.g. seq 12 and readSeq
            // 10 show it, while 10 and 10 hide it.
            chatUnreadIndicator.isVisible = chat.seq > chat.readSeq
            root.setOnClickListener { onChatSelected(chat) }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Chat>() {
            // Rows with the same chat id count as the same item, so an updated chat rebinds its
            // row instead of being removed and added again.
            override fun areItemsTheSame(oldItem: Chat, newItem: Chat) = oldItem.chatId == newItem.chatId

            // Only name, seq, readSeq, last message and members are compared. A change in any
            // other field, such as touchedAt or the chat type, does not rebind the row.
            override fun areContentsTheSame(oldItem: Chat, newItem: Chat) =
                oldItem.name == newItem.name && oldItem.seq == newItem.seq && oldItem.readSeq == newItem.readSeq &&
                    oldItem.lastMessage == newItem.lastMessage && oldItem.participants == newItem.participants
        }
    }
}
