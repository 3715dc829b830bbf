/*
 * Renders a paged chat history in a RecyclerView and chooses one of four layouts per message:
 * sender or receiver, each with or without a day timestamp. getItemViewType makes that choice from
 * the message and the one before it. onCreateViewHolder turns the type into a holder with its
 * timestamp and group flags fixed, and onBindViewHolder hands the message to that holder's bind.
 * Holders are reused across rows, so bind resets every visual property it may have changed.
 */
package io.melsator.sdk.messaging

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.format.DateUtils
import android.util.Base64
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.inflate
import io.melsator.common.extensions.loadUrl
import io.melsator.common.extensions.visible
import io.melsator.common.mvvm.pagination.GenericPagedListAdapter
import io.melsator.sdk.R
import io.melsator.sdk.model.messaging.ChatMessage
import io.melsator.sdk.model.messaging.ChatMessageStatus
import io.melsator.sdk.model.messaging.ChatType
import io.melsator.common.views.SLRAcronymDrawable as AcronymDrawable
import io.melsator.utils.AvatarUtil
import io.melsator.common.utils.DateUtil
import io.melsator.common.utils.EmojiUtil

/**
 * These view type ids are returned by getItemViewType and matched in onCreateViewHolder. Sender
 * and receiver each have a variant that shows the day timestamp.
 */
private const val VIEW_TYPE_SENDER = 0
private const val VIEW_TYPE_SENDER_WITH_TIMESTAMP = 1
private const val VIEW_TYPE_RECEIVER = 2
private const val VIEW_TYPE_RECEIVER_WITH_TIMESTAMP = 3

class MessagingAdapter(
    private val mode: ChatType,
    private val userId: String
) : PagedListAdapter<ChatMessage, MessagingAdapter.MessageViewHolder>(messageDiffCallback) {

    companion object {
        /**
         * Created once on first use and shared by every adapter instance through the companion.
         */
        private val messageDiffCallback: DiffUtil.ItemCallback<ChatMessage> by lazy { MessageItemCallback() }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MessageViewHolder =
        when (viewType) {
            VIEW_TYPE_SENDER -> MessageSenderViewHolder(parent.inflate(R.layout.sl_item_chat_sender), false)
            VIEW_TYPE_SENDER_WITH_TIMESTAMP -> MessageSenderViewHolder(parent.inflate(R.layout.sl_item_chat_sender), true)
            VIEW_TYPE_RECEIVER -> {
                val view = parent.inflate(R.layout.sl_item_chat_receiver)
                // The author avatar and name are shown only in group chats, and this flag is fixed
                // when the holder is created.
                MessageReceiverViewHolder(view, false, mode == ChatType.Group)
            }
            VIEW_TYPE_RECEIVER_WITH_TIMESTAMP -> {
                val view = parent.inflate(R.layout.sl_item_chat_receiver)
                MessageReceiverViewHolder(view, true, mode == ChatType.Group)
            }
            else -> throw RuntimeException("Unsupported item view type: $viewType")
        }

    override fun onBindViewHolder(
        holder: MessageViewHolder,
        position: Int
    ) {
        getItem(position)?.let(holder::bind)
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position)?.let { item ->
            val previousItem = runCatching { getItem(position - 1) }.getOrNull()
            val isCurrentUser = item.senderUserId == userId
            // A timestamp is shown when the previous message has no date or is from another day
            val shouldShowTimestamp = item.date != null &&
                previousItem?.date?.let { DateUtil.isSameDay(it, item.date!!) } != true

            when {
                isCurrentUser && shouldShowTimestamp -> VIEW_TYPE_SENDER_WITH_TIMESTAMP
                isCurrentUser -> VIEW_TYPE_SENDER
                !isCurrentUser && shouldShowTimestamp -> VIEW_TYPE_RECEIVER_WITH_TIMESTAMP
                !isCurrentUser -> VIEW_TYPE_RECEIVER
                else -> throw RuntimeException(
                    "Unsupported state. isCurrentUser: $isCurrentUser; shouldShowTimestamp: $shouldShowTimestamp"
                )
            }
        } ?: super.getItemViewType(position)
    }

    abstract inner class MessageViewHolder(
        itemView: View,
        private val withTimestamp: Boolean
    ) : GenericPagedListAdapter.GenericViewHolder<ChatMessage>(itemView) {
        private val chatTimestamp: TextView by lazy { itemView.findViewById<TextView>(R.id.chatTimestamp) }
        private val chatMessageContent: TextView by lazy { itemView.findViewById<TextView>(R.id.chatMessageContent) }

        private val chatMessageContainer: View by lazy { itemView.findViewById<View>(R.id.chatMessageContainer) }
        /**
         * Reading the lazy container at construction saves the layout's own bubble background, so
         * bind can restore it after an emoji-only message removed it.
         */
        private var defaultBackground: Drawable = chatMessageContainer.background

        override fun bind(message: ChatMessage) {
            // Both branches set visibility because a recycled holder keeps the state of the
            // previous message.
            if (withTimestamp && message.date != null) {
                chatTimestamp.text = DateUtils.getRelativeDateTimeString(
                    itemView.context,
                    message.date!!.time,
                    DateUtils.DAY_IN_MILLIS,
                    DateUtils.DAY_IN_MILLIS,
                    0
                )
                chatTimestamp.visible()
            } else {
                chatTimestamp.gone()
            }

            // Messages still being sent are dimmed, and the else value undoes the dimming on a
            // recycled row.
            itemView.alpha = if (message.status == ChatMessageStatus.Sending) 0.7f else 1f

            if (EmojiUtil.isEmojiOnly(message.text)) {
                chatMessageContainer.background = null
                chatMessageContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32f)
                // This pixel size from the slChatMessageBig dimension is the one left in effect.
                chatMessageContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.context.resources.getDimension(R.dimen.slChatMessageBig))
            } else {
                chatMessageContainer.background = defaultBackground
                chatMessageContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            }

            chatMessageContent.text = message.text
        }
    }

    inner class MessageSenderViewHolder(
        itemView: View,
        showTimestamp: Boolean
    ) : MessageViewHolder(itemView, showTimestamp)

    inner class MessageReceiverViewHolder(
        itemView: View,
        showTimestamp: Boolean,
        private val isGroup: Boolean
    ) : MessageViewHolder(itemView, showTimestamp) {

        override fun bind(message: ChatMessage) {
            super.bind(message)

            val sender = message.sender

            if (isGroup && sender != null) {
                val bs = runCatching {
                    // A failed decode yields null instead of throwing, and Glide then shows the
                    // error drawable, an acronym of chatName.
                    Base64.decode(sender.photoBase64 ?: "", Base64.DEFAULT)
                }.getOrNull()
                Glide.with(itemView.findViewById<ShapeableImageView>(R.id.chatMessageAuthorAvatar))
                    .load(bs)
                    .error(AcronymDrawable(sender.chatName ?: ""))
                    .into(itemView.findViewById<ShapeableImageView>(R.id.chatMessageAuthorAvatar))

                itemView.findViewById<ShapeableImageView>(R.id.chatMessageAuthorAvatar).visible()

                itemView.findViewById<TextView>(R.id.chatMessageAuthorName).apply {
                    text = sender.chatName
                    // The name colour comes from AvatarUtil.getColor for the name, or white when
                    // the name is null.
                    setTextColor(sender.chatName?.let(AvatarUtil::getColor) ?: Color.WHITE)
                }.visible()
            } else {
                // These views are hidden for one-to-one chats and for messages without a sender,
                // which also clears what a recycled holder showed before.
                itemView.findViewById<ShapeableImageView>(R.id.chatMessageAuthorAvatar).gone()
                itemView.findViewById<TextView>(R.id.chatMessageAuthorName).gone()
            }
        }
    }
}
