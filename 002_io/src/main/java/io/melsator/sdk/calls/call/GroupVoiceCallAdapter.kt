/*
 * Shows the participants of a group voice call as a RecyclerView list, with name, avatar, a
 * call-status indicator and a message button on each row. Two lists feed it separately. setItems
 * replaces the contacts and animates the change through a DiffUtil pass, while setCallStatuses
 * replaces the status list and refreshes only rows whose status changed. Rows match a status to a
 * contact by comparing contactId with chatUserId when they bind, so the two lists can be updated
 * in either order. Taps on a row's message button go to the optional listener.
 */
package io.melsator.sdk.calls.call

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import io.melsator.common.recyclerview.GenericAdapter
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.setDrawable
import io.melsator.common.extensions.visible
import io.melsator.common.views.SLConnectingLoaderView
import io.melsator.sdk.R
import io.melsator.sdk.model.calls.CallParticipantStatus
import io.melsator.sdk.model.calls.ParticipantStatus
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.profile.loadContactAvatarWithStatus

class GroupVoiceCallAdapter : GenericAdapter<TinodeContact>() {

    /**
     * Receives message-button taps; while it is null, taps do nothing.
     */
    var listener: OnGroupVoiceCallInteractionListener? = null

    /**
     * Holds the latest status for each participant and is searched by contactId whenever a row
     * binds; a row with no matching entry shows no status icon.
     */
    private val callStatuses = mutableListOf<CallParticipantStatus>()

    private fun notifyStatusChanged(userId: String) {
        // If no row has this user id, for example because the contact is not in the list yet,
        // there is nothing to refresh.
        val index = listItems.indexOfFirst { it.chatUserId == userId }
        if (index != -1) notifyItemChanged(index)
    }

    override fun setItems(listItems: List<TinodeContact>) {
        // The diff must be computed before the clear below, because the callback keeps a reference
        // to this same list; clearing first would diff against an empty list.
        val diff = DiffUtil.calculateDiff(ParticipantsDiffCallback(this.listItems, listItems))
        this.listItems.clear()
        this.listItems.addAll(listItems)
        diff.dispatchUpdatesTo(this)
    }

    fun setCallStatuses(items: List<CallParticipantStatus>) {
        // The old statuses are copied so that each new status can still be compared with its old
        // value after the shared list is replaced.
        val currentStatugsCopy = callStatuses.toList()
        callStatuses.clear()
        callStatuses.addAll(items)
        // notify changes
        items.forEach { newItem ->
            val oldItem = currentStatugsCopy.find { it.contactId == newItem.contactId }
            // A contact with no previous entry compares null against its new status, so its row is
            // refreshed. Example: going from old [A Pending] to new [A Pending, B OnCall]
            // refreshes only B's row.
            if (oldItem?.status != newItem.status) {
                notifyStatusChanged(newItem.contactId)
            }
        }
    }

    override fun getLayoutId(viewType: Int): Int =
        R.layout.slr_item_voicecall_recent

    override fun getViewHolder(
        view: View,
        viewType: Int
    ): GenericViewHolder<TinodeContact> =
        VoiceCallParticipantViewHolder(view)


    inner class VoiceCallParticipantViewHolder(itemView: View) : GenericViewHolder<TinodeContact>(itemView) {

        init {
            itemView.findViewById<ImageButton>(R.id.slVoiceCallCallNudgeBtn).apply {
                visible()
                setDrawable(R.drawable.slr_ic_message)
            }
            // layoutPosition is read when the button is tapped, so the contact passed is the one
            // the row currently shows.
            itemView.findViewById<ImageButton>(R.id.slVoiceCallCallNudgeBtn).setOnClickListener {
                listener?.onMessagingClick(getItem(layoutPosition))
            }
        }

        override fun bind(data: TinodeContact) {
            // Name TextView
            itemView.findViewById<TextView>(R.id.slVoiceCallNameTV).apply {
                text = data.chatName
            }
            // Avatar ImageView
            itemView.findViewById<ImageView>(R.id.slVoiceCallIV).loadContactAvatarWithStatus(data)
            setCallStatus(data)
        }

        private fun setCallStatus(data: TinodeContact) {
            val status = callStatuses.find { it.contactId == data.chatUserId }?.status
            val statusIV = itemView.findViewById<ImageView>(R.id.slVoiceCallStatusIV)
            val loader = itemView.findViewById<SLConnectingLoaderView>(R.id.slVoiceCallConnectionLoader)
            // Rows are recycled, so the loader and the time text are reset here before the status
            // decides what to show.
            loader.gone()
            itemView.findViewById<TextView>(R.id.slVoiceCallTimeTV).visible()
            when(status) {
                // All three call outcomes share the oval background and differ only in tint, icon
                // and label.
                ParticipantStatus.OnCall -> statusIV.apply {
                    backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context,
                        R.color.slr_green
                    ))
                    setBackgroundResource(R.drawable.slr_bg_oval_blue)
                    setImageResource(R.drawable.slr_ic_call_small)
                    itemView.findViewById<TextView>(R.id.slVoiceCallTimeTV).apply {
                        text = context.getString(R.string.slr_on_call)
                    }
                    visible()
                }
                ParticipantStatus.MissedCall -> statusIV.apply {
                    backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context,
                        R.color.slr_red
                    ))
                    setBackgroundResource(R.drawable.slr_bg_oval_blue)
                    setImageResource(R.drawable.slr_ic_call_small_missed)
                    itemView.findViewById<TextView>(R.id.slVoiceCallTimeTV).apply {
                        text = context.getString(R.string.slr_call_declined)
                    }
                    visible()
                }
                ParticipantStatus.CallEnded -> statusIV.apply {
                    backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context,
                        R.color.slr_red
                    ))
                    setBackgroundResource(R.drawable.slr_bg_oval_blue)
                    setImageResource(R.drawable.slr_ic_call_small)
                    itemView.findViewById<TextView>(R.id.slVoiceCallTimeTV).apply {
                        text = context.getString(R.string.slr_call_exited)
                    }
                    visible()
                }
                // While not yet connected, the time text becomes invisible rather than gone, so it
                // keeps its space, and the loader appears in place of the icon.
                ParticipantStatus.Pending, ParticipantStatus.Connecting -> {
                    statusIV.gone()
                    itemView.findViewById<TextView>(R.id.slVoiceCallTimeTV).apply {
                        invisible()
                    }
                    loader.visible()
                }
                else -> statusIV.gone()
            }
        }
    }

    interface OnGroupVoiceCallInteractionListener {
        fun onMessagingClick(contact: TinodeContact)
    }
}
