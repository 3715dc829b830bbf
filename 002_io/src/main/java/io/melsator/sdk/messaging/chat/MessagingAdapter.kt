/*
 * Binds a paged, newest-first list of chat messages to bubble rows, choosing a row type from
 * whether the current user sent each message and from the P2P or group mode. getItemViewType picks
 * the type, getLayoutId and getViewHolder turn it into a layout and holder, and each holder's bind
 * styles the row. Binding looks at the neighbouring items at layoutPosition + 1 (older) and - 1
 * (newer) to group runs from one sender. Those runs decide timestamps, avatars, author names and
 * margins.
 */
package io.melsator.sdk.messaging.chat

import android.graphics.drawable.Drawable
import android.text.format.DateUtils
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.DiffUtil
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.getDp
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.common.mvvm.pagination.GenericPagedListAdapter
import io.melsator.common.utils.DateUtil
import io.melsator.common.utils.EmojiUtil
import io.melsator.utils.UserUtil
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemChatReceiverBinding
import io.melsator.sdk.model.messaging.ChatMessage
import io.melsator.sdk.model.messaging.ChatMessageStatus
import io.melsator.sdk.profile.loadContactAvatar

internal class MessagingAdapter(
    private val userId: String,
    private val alertClickHandle: ((ChatMessage) -> Unit)
) : GenericPagedListAdapter<ChatMessage>(diffItemCallback) {
    /**
     * View types depend on mode, so a change rebinds every row to swap receiver holders; setting
     * the same value again does nothing.
     */
    var mode: Mode = Mode.P2P
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    /**
     * Both receiver types share one holder class and differ only in the group flag and the bubble
     * drawable.
     */
    override fun getViewHolder(view: View, viewType: Int): GenericViewHolder<ChatMessage> {
        return when (viewType) {
            VIEW_TYPE_SENDER -> MessageSenderViewHolder(view, alertClickHandle)
            VIEW_TYPE_RECEIVER_P2P -> MessageReceiverViewHolder(view, false, alertClickHandle, R.drawable.slr_shape_chat_bubble_contact_p2p)
            VIEW_TYPE_RECEIVER_GROUP -> MessageReceiverViewHolder(view, true, alertClickHandle, R.drawable.slr_shape_chat_bubble_contact)
            else -> throw RuntimeException("Unsupported item view type: $viewType")
        }
    }

    /**
     * Unknown types map to 0; getViewHolder throws for them.
     */
    override fun getLayoutId(viewType: Int): Int = when (viewType) {
        VIEW_TYPE_SENDER -> R.layout.slr_item_chat_sender
        VIEW_TYPE_RECEIVER_P2P -> R.layout.slr_item_chat_receiver
        VIEW_TYPE_RECEIVER_GROUP -> R.layout.slr_item_chat_receiver
        else -> 0
    }

    /**
     * An item not yet loaded by the paged list (null) falls back to the superclass's view type.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position)?.let { message ->
            val isCurrentUser = (message.senderUserId == userId)
            when {
                isCurrentUser -> VIEW_TYPE_SENDER
                !isCurrentUser && mode == Mode.P2P -> VIEW_TYPE_RECEIVER_P2P
                !isCurrentUser && mode == Mode.Group -> VIEW_TYPE_RECEIVER_GROUP
                else -> throw RuntimeException("Unsupported state. isCurrentUser: $isCurrentUser; mode: $mode")
            }
        } ?: super.getItemViewType(position)
    }

    inner class MessageSenderViewHolder(itemView: View, alertClickHandle: ((ChatMessage) -> Unit)) :
        MessageViewHolder(itemView, alertClickHandle)

    inner class MessageReceiverViewHolder(
        itemView: View,
        private val isGroup: Boolean,
        alertClickHandle: ((ChatMessage) -> Unit),
        @DrawableRes backgroundRes: Int,
    ) : MessageViewHolder(itemView, alertClickHandle) {
        /**
         * Views shared with every row are found by id in MessageViewHolder; this binding reaches
         * only the author avatar and name.
         */
        private val binding = SlrItemChatReceiverBinding.bind(itemView)

        init {
            // Set before any bind, so the lazily captured defaultBackground in the base holder
            // becomes this bubble shape.
            binding.chatMessageContainer.setBackgroundResource(backgroundRes)
        }

        /**
         * Runs the shared styling first, then adds author details, which appear only in group
         * mode.
         */
        override fun bind(message: ChatMessage) {
            super.bind(message)

            val author = message.sender

            if (isGroup && author != null) {
                val previousMessage = getPreviousMessage()
                val sameAuthor = previousMessage?.senderUserId == message.senderUserId
                val nextMessage = getNextMessage()
                // The avatar marks the newest message of a run: it shows when the newer neighbour
                // is from someone else or absent. For older-to-newer A1, A2, A3 from one author,
                // only A3 gets it. Invisible rather than gone keeps the bubbles in the run
                // aligned.
                if (nextMessage?.senderUserId != message.senderUserId) {
                    binding.chatMessageAuthorAvatar.loadContactAvatar(author)
                    binding.chatMessageAuthorAvatar.visible()
                } else {
                    binding.chatMessageAuthorAvatar.invisible()
                }
                // The name marks the oldest message of a run, so in A1, A2, A3 only A1 shows it.
                if (!sameAuthor) {
                    binding.chatMessageAuthorName.text = author.chatName
                    // The colour comes from the chat name; without a name, -1 is used.
                    binding.chatMessageAuthorName.setTextColor(author.chatName?.let { UserUtil.getColorFromName(it) }
                        ?: -1)
                    binding.chatMessageAuthorName.visible()
                } else {
                    binding.chatMessageAuthorName.gone()
                }
            } else {
                // P2P rows, and group rows without sender data, hide both views and free their
                // space.
                binding.chatMessageAuthorAvatar.gone()
                binding.chatMessageAuthorName.gone()
            }
        }
    }

    /**
     * Holders are recycled, so every bind resets alpha, visibility, background, padding and text
     * size rather than relying on the view's earlier state.
     */
    abstract inner class MessageViewHolder(itemView: View, val alertClickHandle: ((ChatMessage) -> Unit)) :
        GenericViewHolder<ChatMessage>(itemView) {

        private val chatTimestamp: TextView by lazy { itemView.findViewById(R.id.chatTimestamp) }
        private val chatMessageContent: TextView by lazy { itemView.findViewById(R.id.chatMessageContent) }
        private val chatMessageContainer: View by lazy { itemView.findViewById(R.id.chatMessageContainer) }
        /**
         * The three nullable views are looked up by id and may be absent from a row layout; null
         * skips their updates.
         */
        private val chatMessageLayout: View? by lazy { itemView.findViewById(R.id.chatMessageLayout) }
        private val chatAlertImage: View? by lazy { itemView.findViewById(R.id.alert) }
        private val sendingFailedText: View? by lazy { itemView.findViewById(R.id.sendingFailedMessage) }
        /**
         * Captured on first access, which happens in bind before the container background is ever
         * replaced. Later emoji-only rows can clear the background, and other rows restore it from
         * here.
         */
        private val defaultBackground: Drawable by lazy { chatMessageContainer.background }
        /**
         * Read once per holder in the constructor; the two values set the spacing between runs and
         * within a run.
         */
        private val largeVerticalMargin: Int =
            itemView.context.resources.getDimension(R.dimen.slr_chat_message_margin).toInt()
        private val smallVerticalMargin: Int =
            itemView.context.resources.getDimension(R.dimen.slr_chat_message_margin_small).toInt()

        /**
         * Out-of-range positions throw inside runCatching and become null, so the oldest and
         * newest rows have no neighbour.
         */
        protected fun getPreviousMessage(): ChatMessage? =
            runCatching { getItem(layoutPosition + 1) }.getOrNull()

        protected fun getNextMessage(): ChatMessage? =
            runCatching { getItem(layoutPosition - 1) }.getOrNull()

        override fun bind(message: ChatMessage) {
            // With no date the old text remains, but the visibility check below hides it.
            message.date?.let { date ->
                chatTimestamp.text = DateUtils.getRelativeDateTimeString(
                    itemView.context,
                    date.time,
                    DateUtils.DAY_IN_MILLIS,
                    DateUtils.DAY_IN_MILLIS,
                    0
                )
            }

            // Show the timestamp only when the day changes relative to the older message
            val previousMessage = runCatching { getItem(layoutPosition + 1) }.getOrNull()
            // For example, a message dated after its older neighbour's day shows a timestamp, as
            // does the oldest loaded message. A second message on the same day shows none.
            val timestampIsVisible = message.date != null && (previousMessage?.date == null || !DateUtil.isSameDay(previousMessage.date, message.date))
            chatTimestamp.visibleIf(timestampIsVisible)

            // A sending message is dimmed to 0.7 alpha. Only a failed one shows the alert icon and
            // text, and a click on the icon passes the message to alertClickHandle.
            when (message.status) {
                ChatMessageStatus.Sending -> {
                    itemView.alpha = 0.7f
                    chatAlertImage?.visibility = View.GONE
                    sendingFailedText?.visibility = View.GONE
                }
                ChatMessageStatus.Failed -> {
                    itemView.alpha = 1f
                    chatAlertImage?.visibility = View.VISIBLE
                    sendingFailedText?.visibility = View.VISIBLE
                    chatAlertImage?.setOnClickListener {
                        alertClickHandle(message)
                    }
                }
                ChatMessageStatus.Success -> {
                    itemView.alpha = 1f
                    chatAlertImage?.visibility = View.GONE
                    sendingFailedText?.visibility = View.GONE
                }
                else -> {
                    itemView.alpha = 1f
                    chatAlertImage?.visibility = View.GONE
                    sendingFailedText?.visibility = View.GONE
                }
            }

            // Emoji-only text is sized by count: 1 gives 60, 2 or 3 give 30, 4 or more give 14.
            // For example, 3 emojis get size 30, no bubble and zero side padding, so they float
            // free. This branch leaves the vertical margins unchanged.
            if (EmojiUtil.isEmojiOnly(message.text)) {
                val emojiCount = EmojiUtil.getEmojiCount(message.text)
                val textSize = when {
                    emojiCount == 1 -> 60f
                    emojiCount < 4 -> 30f
                    else -> 14f
                }
                chatMessageContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)

                chatMessageContainer.background = defaultBackground.takeIf { emojiCount >= 4 }

                val chatPadding = if (emojiCount < 4) 0 else getDp(16f)
                chatMessageContainer.setPadding(chatPadding, chatMessageContainer.paddingTop, chatPadding, chatMessageContainer.paddingBottom)
            } else {
                chatMessageContainer.background = defaultBackground
                chatMessageContainer.setPadding(getDp(16f), chatMessageContainer.paddingTop, getDp(16f), chatMessageContainer.paddingBottom)

                val previousMessage = getPreviousMessage()
                if (previousMessage?.senderUserId != message.senderUserId) {
                    val container = chatMessageLayout ?: chatMessageContainer
                    // The cast needs the container's layout params to be ConstraintLayout params.
                    // The first message of a sender's run gets a large top margin; later ones get
                    // small top and bottom margins.
                    container.updateLayoutParams<ConstraintLayout.LayoutParams>{
                        setMargins(0, largeVerticalMargin, 0, 0)
                    }
                } else {
                    val container = chatMessageLayout ?: chatMessageContainer
                    container.updateLayoutParams<ConstraintLayout.LayoutParams>{
                        setMargins(0, smallVerticalMargin, 0, smallVerticalMargin)
                    }
                }

                // Resets the size in sp after a recycled row may have carried an emoji size set in
                // dip.
                chatMessageContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            }

            chatMessageContent.text = message.text
        }
    }

    companion object {
        /** A message is the same while its id is; a sent message's seq, status and text may change. */
        private val diffItemCallback = object : DiffUtil.ItemCallback<ChatMessage>() {
            override fun areItemsTheSame(oldItem: ChatMessage, newItem: ChatMessage) = oldItem.id == newItem.id

            // Compared by equality, so any changed field, such as status going from Sending to
            // Failed, rebinds the row.
            override fun areContentsTheSame(oldItem: ChatMessage, newItem: ChatMessage) = oldItem == newItem
        }

        /**
         * Values are shared by getItemViewType, getLayoutId and getViewHolder and must stay
         * distinct.
         */
        private const val VIEW_TYPE_SENDER = 0
        private const val VIEW_TYPE_RECEIVER_P2P = 1
        private const val VIEW_TYPE_RECEIVER_GROUP = 2
    }
}
