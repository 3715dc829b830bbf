/*
 * Feeds a RecyclerView with voice-call chats for a recent-calls list, with a second row variant
 * for an active call. setItems diffs the new list against the held one by chat id and dispatches
 * only the changed rows. getItemViewType returns a type code, and getLayoutId and getViewHolder
 * both map that code to a layout and a holder. Both holders share VoiceCallViewHolder's binding of
 * name, avatar, relative time, nudge button and call-direction icon; the active holder adds a
 * running chronometer and a join action. Taps go to one listener, with the item looked up by the
 * row's position at tap time.
 */
package io.melsator.sdk.calls.recent

import android.content.res.ColorStateList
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
import io.melsator.sdk.profile.loadContactAvatar
import io.melsator.sdk.profile.loadContactAvatarWithStatus
import io.melsator.common.views.SLRAcronymDrawable as AcronymDrawable
import io.melsator.common.utils.DateUtil
import io.melsator.utils.startTimer

/**
 * View type codes; getLayoutId and getViewHolder must agree on them, and any other value throws
 * there.
 */
private const val TYPE_RECENT_CALL = 0
private const val TYPE_ACTIVE_CALL = 1

/**
 * The session supplies the current user's id, which is used to leave that user out of each chat's
 * participants.
 */
internal class VoiceChatsAdapter(private val session: SessionPrefImpl) : GenericAdapter<Chat>() {

    interface VoiceChatsInteractionListener {
        fun onVoiceChatClick(item: Chat)
        fun onNudgeSendClick(item: Chat)
        fun onActiveCallJoinClick(item: Chat)
    }

    /**
     * Taps before a listener is set are ignored, because every call goes through the nullable
     * reference.
     */
    private var listener: VoiceChatsInteractionListener? = null
    fun setInteractionListener(listener: VoiceChatsInteractionListener) {
        this.listener = listener
    }

    override fun setItems(listItems: List<Chat>) {
        // The callback holds a reference to the live listItems, so the diff must run before that
        // list is cleared; computing it afterwards would compare against an empty old list.
        val diffCallback = ChatsDiffCallback(this.listItems, listItems)
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        this.listItems.clear()
        this.listItems.addAll(listItems)
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return if (position < 0) TYPE_ACTIVE_CALL else TYPE_RECENT_CALL
    }

    override fun getLayoutId(viewType: Int): Int {
        return when (viewType) {
            TYPE_RECENT_CALL -> R.layout.slr_item_voicecall_recent
            TYPE_ACTIVE_CALL -> R.layout.slr_item_voicecall_active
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

    /**
     * Click handlers are set once per holder and read layoutPosition at tap time, so they follow
     * the item bound to the row after moves.
     */
    inner open class VoiceCallViewHolder(itemView: View) :
        GenericViewHolder<Chat>(itemView) {

        init {
            itemView.setOnClickListener {
                listener?.onVoiceChatClick(getItem(layoutPosition))
            }

            itemView.findViewById<ImageButton?>(R.id.slVoiceCallCallNudgeBtn)?.let {
                it.setOnClickListener {
                    listener?.onNudgeSendClick(getItem(layoutPosition))
                }
            }
        }

        /**
         * A P2P chat uses its own name. With two or more other participants their names are
         * joined, e.g. "Ann, Bo", and a missing name leaves an empty slot ("Ann, "). With exactly
         * one, that participant's name is used, falling back to the chat name, which is also used
         * when there are none.
         */
        private fun getChatName(data: Chat): String {
            val participantsWithoutUser = data.participantsWithoutUser(session.tinodeUserId ?: "")

            return if (data.chatType == ChatType.P2P) {
                data.name
            } else if (participantsWithoutUser.size > 1) {
                participantsWithoutUser.joinToString(", ") { it.chatName ?: "" }
            } else {
                participantsWithoutUser.firstOrNull()?.chatName ?: data.name
            }
        }

        private fun loadImage(data: Chat) {
            val participantsWithoutUser = data.participantsWithoutUser(session.tinodeUserId ?: "")
            // A group chat with exactly one other participant is drawn like a P2P chat.
            val isP2PEvent = data.chatType == ChatType.P2P || participantsWithoutUser.size == 1

            if (isP2PEvent) {
                // Holders are recycled, so the filter and background a group row left behind must
                // be cleared before an avatar is drawn.
                itemView.findViewById<ImageView>(R.id.slVoiceCallIV).setColorFilter(null)
                itemView.findViewById<ImageView>(R.id.slVoiceCallIV).background = null
                participantsWithoutUser.firstOrNull()?.also {
                    // Active rows show the plain avatar, while recent rows show the avatar with
                    // its status.
                    if (this is ActiveVoiceCallViewHolder) {
                        itemView.findViewById<ImageView>(R.id.slVoiceCallIV).loadContactAvatar(it)
                    } else {
                        itemView.findViewById<ImageView>(R.id.slVoiceCallIV)
                            .loadContactAvatarWithStatus(it)
                    }
                } ?: run {
                    // When no other participant is found, an acronym drawable built from the chat
                    // name stands in for the avatar.
                    itemView.findViewById<ImageView>(R.id.slVoiceCallIV)
                        .setImageDrawable(AcronymDrawable(data.name))
                }
            } else {
                itemView.findViewById<ImageView>(R.id.slVoiceCallIV)
                    .setBackgroundResource(R.drawable.slr_shape_circle)
                itemView.findViewById<ImageView>(R.id.slVoiceCallIV)
                    .setImageResource(R.drawable.slr_ic_contact_group)
                // Group rows use a tinted circle behind the group icon: white circle with a green
                // icon for active rows, blue circle with a white icon for recent rows.
                if (this is ActiveVoiceCallViewHolder) {
                    itemView.findViewById<ImageView>(R.id.slVoiceCallIV).background
                        .setTint(ContextCompat.getColor(itemView.context, R.color.slr_white))
                    itemView.findViewById<ImageView>(R.id.slVoiceCallIV)
                        .setColorFilter(ContextCompat.getColor(itemView.context, R.color.slr_green_a80))
                } else {
                    itemView.findViewById<ImageView>(R.id.slVoiceCallIV).background
                        .setTint(ContextCompat.getColor(itemView.context, R.color.slr_primaryBlue))
                    itemView.findViewById<ImageView>(R.id.slVoiceCallIV)
                        .setColorFilter(ContextCompat.getColor(itemView.context, R.color.slr_white))
                }
            }
        }

        private fun setCallStatus(data: Chat) {
            // Call direction is derived from the parity of the chat id's hash
            val isTest2W = data.chatId.hashCode() % 2 == 0
            val isCallInitator = isTest2W && data.isOwner
            val isCallParticipant = isTest2W && !data.isOwner

            // The status view is looked up as nullable, so a layout without it skips this step.
            // The tint set first still applies to the oval background set after it: blue with an
            // outbound icon for the initiator, red with an inbound icon for a participant, hidden
            // otherwise.
            itemView.findViewById<ImageView?>(R.id.slVoiceCallStatusIV)?.let {
                when {
                    isCallInitator -> {
                        it.backgroundTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(it.context, R.color.slr_primaryBlue))
                        it.setBackgroundResource(R.drawable.slr_bg_oval_blue)
                        it.setImageResource(R.drawable.slr_ic_missed_call_outbound)
                        it.visible()
                    }
                    isCallParticipant -> {
                        it.backgroundTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(it.context, R.color.slr_red))
                        it.setBackgroundResource(R.drawable.slr_bg_oval_blue)
                        it.setImageResource(R.drawable.slr_ic_missed_call_inbound)
                        it.visible()
                    }
                    else -> it.gone()
                }
            }
        }

        override fun bind(data: Chat) {
            loadImage(data)

            // Name
            itemView.findViewById<TextView>(R.id.slVoiceCallNameTV).text = getChatName(data)

            // Date | LastCall
            val date = data.lastMessage?.date
            val timestamp = data.updatedAt
            // The last message's date wins over the chat's updatedAt; with neither, the time text
            // is empty.
            val relativeDate = when {
                date != null -> DateUtil.toRelativeTimeString(date)
                timestamp != null -> DateUtil.toRelativeTimeString(timestamp)
                else -> ""
            }

            itemView.findViewById<TextView>(R.id.slVoiceCallTimeTV).text = relativeDate

            // Call | Nudge btn
            val participants = data.participantsWithoutUser(session.tinodeUserId)
            // The nudge button shows only for exactly one other participant whose online flag is
            // false; a null flag hides it.
            if (participants.size == 1 && participants.firstOrNull()?.online == false) {
                itemView.findViewById<ImageButton?>(R.id.slVoiceCallCallNudgeBtn)?.visible()
            } else {
                itemView.findViewById<ImageButton?>(R.id.slVoiceCallCallNudgeBtn)?.gone()
            }

            // Direction Call Info
            setCallStatus(data)
        }
    }

    inner class ActiveVoiceCallViewHolder(itemView: View) :
        VoiceCallViewHolder(itemView) {
        /**
         * The superclass init runs first and sets the row tap to onVoiceChatClick. This replaces
         * it, so tapping anywhere on an active row joins the call.
         */
        init {
            itemView.setOnClickListener {
                listener?.onActiveCallJoinClick(getItem(layoutPosition))
            }

            // Looked up as non-null, so the active layout must contain this button.
            itemView.findViewById<MaterialButton>(R.id.slVoiceCallJoinBtn).apply {
                setOnClickListener {
                    listener?.onActiveCallJoinClick(getItem(layoutPosition))
                }
            }
        }

        override fun bind(data: Chat) {
            // The shared fields are bound first; then the chronometer is started from the chat's
            // updatedAt in milliseconds.
            super.bind(data)

            val timeStart = data.updatedAt?.time
            itemView.findViewById<Chronometer>(R.id.slVoiceCallActiveChronometer).startTimer(timeStart)
        }
    }

    private class ChatsDiffCallback(private val oldItems: List<Chat>, private val newItems: List<Chat>) :
        DiffUtil.Callback() {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Identity is the chat id alone, so a chat that moves in the list is animated as a
            // move rather than a remove and an insert.
            return oldItems[oldItemPosition].chatId == newItems[newItemPosition].chatId
        }

        override fun getOldListSize() = oldItems.size
        override fun getNewListSize() = newItems.size
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]
            // Only updatedAt and participants are compared, so a change confined to other fields,
            // such as the name or last message, does not rebind the row.
            return oldItem.updatedAt == newItem.updatedAt &&
                    oldItem.participants == newItem.participants
        }
    }
}
