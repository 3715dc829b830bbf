/*
 * Shows a list of Chat items as voice-call rows in a RecyclerView, on top of GenericAdapter.
 * setItems diffs the new list against the current one by chatId and equality, then dispatches only
 * the changed rows. Rows at the first two positions use an active-call layout, and all later rows
 * use a recent-call layout. The active holder extends the recent holder: it reuses the same name,
 * avatar, time and nudge binding, and adds a join button and a running chronometer. Taps look up
 * the row's chat at the moment of the click and pass it to an optional listener.
 */
package io.melsator.sdk.calls

import android.content.res.ColorStateList
import android.os.SystemClock
import android.view.View
import android.widget.Chronometer
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil

import io.melsator.common.recyclerview.GenericAdapter
import io.melsator.common.recyclerview.GenericAdapter.GenericViewHolder
import com.google.android.material.button.MaterialButton

import io.melsator.common.extensions.gone
import io.melsator.common.extensions.visible
import io.melsator.common.session.SessionPrefImpl
import io.melsator.sdk.R
import io.melsator.sdk.messaging.participantsWithoutUser
import io.melsator.sdk.model.messaging.Chat
import io.melsator.sdk.model.messaging.ChatType
import io.melsator.sdk.profile.loadContactAvatarWithStatus
import io.melsator.sdk.profile.loadUserAvatar
import io.melsator.common.views.SLRAcronymDrawable as AcronymDrawable
import io.melsator.common.utils.DateUtil

/**
 * View type values returned by getItemViewType and mapped to a layout in getLayoutId and to a
 * holder in getViewHolder; the two values must stay distinct.
 */
private const val TYPE_RECENT_CALL = 0

private const val TYPE_ACTIVE_CALL = 1

class VoiceChatsAdapter(private val session: SessionPrefImpl) : GenericAdapter<Chat>() {

    /**
     * Taps that happen before setInteractionListener is called are dropped, because every call
     * goes through a safe call.
     */
    private var listener: VoiceChatsInteractionListener? = null

    fun setInteractionListener(listener: VoiceChatsInteractionListener) {
        this.listener = listener
    }

    /**
     * The diff is computed while this.listItems still holds the old rows, then the contents are
     * replaced, and only then are updates dispatched, so the notifications describe a change the
     * adapter already holds.
     */
    override fun setItems(listItems: List<Chat>) {
        val result = DiffUtil.calculateDiff(ChatsDiffCallback(this.listItems, listItems))
        this.listItems.clear()
        this.listItems.addAll(listItems)
        result.dispatchUpdatesTo(this)
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // Only the position decides the type: positions 0 and 1 are active-call rows, whatever the
        // chat holds.
        return if (position < 2) TYPE_ACTIVE_CALL else TYPE_RECENT_CALL
    }

    override fun getLayoutId(viewType: Int): Int {
        return when (viewType) {
            TYPE_RECENT_CALL -> R.layout.sl_item_voicecall_recent
            TYPE_ACTIVE_CALL -> R.layout.sl_item_voicecall_active
            else -> throw RuntimeException("Invalid ViewHolder type: $viewType")
        }
    }

    override fun getViewHolder(view: View, viewType: Int): GenericViewHolder<Chat> {
        return when (viewType) {
            TYPE_RECENT_CALL -> VoiceCallViewHolder(view)
            TYPE_ACTIVE_CALL -> ActiveVoiceCallViewHolder(view)
            else -> throw RuntimeException("Invalid ViewHolder type: $viewType")
        }
    }

    // region View Holder

    open inner class VoiceCallViewHolder(itemView: View) : GenericViewHolder<Chat>(itemView) {
        /**
         * Click listeners are attached once per holder and read layoutPosition at tap time, so a
         * recycled or moved row reports its current chat rather than the one it was created for.
         */
        init {
            itemView.setOnClickListener { listener?.onVoiceChatClick(getItem(layoutPosition)) }
            // Safe call because a layout may not contain a nudge button.
            itemView.findViewById<ImageButton>(R.id.slVoiceCallCallNudgeBtn)?.setOnClickListener {
                listener?.onNudgeSendClick(getItem(layoutPosition))
            }
        }

        /**
         * Example: a group chat whose other participants are named Ann and Bo yields "Ann, Bo",
         * and a participant with a null chatName adds an empty entry. With one other participant
         * or none, the chat's own name is used when the participant has no chatName.
         */
        private fun getChatName(data: Chat) : String{
            // A missing user id is passed on as an empty string.
            val currentUserId = session.tinodeUserId ?: ""
            val chatParticipants = participantsWithoutUser(chat = data, currentUserId = currentUserId)

            return when (data.chatType) {
                ChatType.P2P -> data.name
                else -> when {
                    chatParticipants.size > 1 -> chatParticipants.joinToString(", ") {
                        it.chatName ?: ""
                    }
                    else -> {
                        val chatParticipant = chatParticipants.firstOrNull()
                        chatParticipant?.chatName ?: data.name
                    }
                }
            }
        }

        /**
         * A P2P chat, or a chat with exactly one other participant, shows that person's avatar;
         * all other chats show a group icon on a circle.
         */
        private fun loadImage(data: Chat) {
            val currentUserId = session.tinodeUserId ?: ""
            val chatParticipants = participantsWithoutUser(chat = data, currentUserId = currentUserId)

            if (data.chatType == ChatType.P2P || chatParticipants.size == 1) {
                // Clears a circle background that a recycled group row may have left on the view.
                itemView.findViewById<ImageView>(R.id.slVoiceCallIV).background = null
                chatParticipants.firstOrNull()?.let { chatParticipant ->
                    if(this is ActiveVoiceCallViewHolder){
                        itemView.findViewById<ImageView>(R.id.slVoiceCallIV).loadUserAvatar(
                            avatarBytes = chatParticipant.photoBase64,
                            displayName = chatParticipant.chatName,
                        )
                    }else{
                        itemView.findViewById<ImageView>(R.id.slVoiceCallIV).loadContactAvatarWithStatus(
                            participant = chatParticipant
                        )
                    }
                } ?: run {
                    // No other participant is found, so an acronym of the chat name is drawn
                    // instead.
                    itemView.findViewById<ImageView>(R.id.slVoiceCallIV).setImageDrawable(
                        AcronymDrawable(data.name)
                    )
                }
            } else {
                itemView.findViewById<ImageView>(R.id.slVoiceCallIV).setBackgroundResource(R.drawable.slr_shape_circle)
                itemView.findViewById<ImageView>(R.id.slVoiceCallIV).setImageResource(R.drawable.sl_ic_contact_group)
            }
        }

        private fun setCallStatus(data: Chat) {
            val isMissedCall = (data.chatId.hashCode() % 2) == 0
            val isOutboundCall = isMissedCall && data.isOwner
            val isInboundCall = isMissedCall && !data.isOwner

            itemView.findViewById<ImageView>(R.id.slVoiceCallStatusIV)?.apply {
                when {
                    isOutboundCall -> {
                        // Outbound rows are tinted with the primary blue and inbound rows with
                        // red; in every other case the icon is hidden, which also resets a
                        // recycled row.
                        backgroundTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                R.color.primaryBlue
                            )
                        )
                        setBackgroundResource(R.drawable.sl_bg_oval_blue)
                        setImageResource(R.drawable.sl_ic_missed_call_outbound)
                        visible()
                    }
                    isInboundCall -> {
                        backgroundTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                R.color.slRed
                            )
                        )
                        setBackgroundResource(R.drawable.sl_bg_oval_blue)
                        setImageResource(R.drawable.sl_ic_missed_call_inbound)
                        visible()
                    }
                    else -> {
                        gone()
                    }
                }
            }
        }

        /**
         * Order within bind: avatar, name, time, nudge button, then call-status icon.
         */
        override fun bind(data: Chat) {
            loadImage(data)
            itemView.findViewById<TextView>(R.id.slVoiceCallNameTV).text = getChatName(data)

            val message = data.lastMessage
            // The time comes from the last message's date, then from updatedAt, and is empty when
            // neither exists.
            itemView.findViewById<TextView>(R.id.slVoiceCallTimeTV).text =
                if (message != null && message.date != null) {
                    DateUtil.toRelativeTimeString(message.date)
                } else data.updatedAt?.let {
                    DateUtil.toRelativeTimeString(data.updatedAt)
                } ?: run {
                    ""
                }


            val chatParticipants = participantsWithoutUser(
                chat = data,
                currentUserId = session.tinodeUserId
            )

            // The nudge button shows only when there is exactly one other participant and that
            // participant is explicitly offline; an unknown (null) online state hides it.
            when {
                chatParticipants.size == 1 && chatParticipants.firstOrNull()?.online == false -> itemView.findViewById<ImageButton>(R.id.slVoiceCallCallNudgeBtn)?.visible()
                else -> itemView.findViewById<ImageButton>(R.id.slVoiceCallCallNudgeBtn)?.gone()
            }

            setCallStatus(data)
        }
    }

    /**
     * Adds a join action and elapsed-time display to a normal row.
     */
    inner class ActiveVoiceCallViewHolder(itemView: View) : VoiceCallViewHolder(itemView) {
        init {
            // No safe call here, so the active layout must contain the join button.
            itemView.findViewById<MaterialButton>(R.id.slVoiceCallJoinBtn).setOnClickListener {
                listener?.onActiveCallJoinClick(getItem(layoutPosition))
            }
        }

        override fun bind(data: Chat) {
            super.bind(data)

            // Example: updatedAt 90 seconds ago gives diffMillis = 90000, so the chronometer's
            // base is set 90 s before now and it shows 01:30. With no updatedAt the difference is
            // about zero, so it starts at 00:00.
            val diffMillis = System.currentTimeMillis() - (data.updatedAt?.time ?: System.currentTimeMillis())
            itemView.findViewById<Chronometer>(R.id.slVoiceCallActiveChronometer).base =
                SystemClock.elapsedRealtime() - diffMillis
            itemView.findViewById<Chronometer>(R.id.slVoiceCallActiveChronometer).start()
        }
    }

    /**
     * Rows count as the same item when their chatId matches, and as unchanged when the Chat
     * objects are equal.
     */
    private class ChatsDiffCallback(
            private val oldItems: List<Chat>,
            private val newItems: List<Chat>
    ) : DiffUtil.Callback() {
        override fun getOldListSize() = oldItems.size

        override fun getNewListSize() = newItems.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldItems[oldItemPosition].chatId == newItems[newItemPosition].chatId

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldItems[oldItemPosition] == newItems[newItemPosition]
    }

    // endregion

    // region Listener

    interface VoiceChatsInteractionListener {
        /**
         * Called with the chat of a tapped row.
         */
        fun onVoiceChatClick(item: Chat)

        /**
         * Called from the nudge button, which bind shows only for a single offline participant.
         */
        fun onNudgeSendClick(item: Chat)

        /**
         * Called from the join button, which exists only on active-call rows.
         */
        fun onActiveCallJoinClick(item: Chat)
    }

    // endregion
}
