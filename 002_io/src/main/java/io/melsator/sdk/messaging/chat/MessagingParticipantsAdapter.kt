/*
 * Fills the participant list rows: each row shows a contact's avatar and name, plus call and chat
 * buttons that are shown according to the Participant's showCall and showChat flags. Taps on those
 * buttons pass the row's TinodeContact to two nullable listeners, which the owner sets.
 */
package io.melsator.sdk.messaging.chat

import android.view.View
import androidx.annotation.LayoutRes
import io.melsator.common.extensions.visibleIf
import io.melsator.common.recyclerview.GenericAdapter
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemMessagingParticipantBinding
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.profile.loadContactAvatar

internal class MessagingParticipantsAdapter : GenericAdapter<Participant>() {
    @LayoutRes
    override fun getLayoutId(@LayoutRes viewType: Int) =
        R.layout.slr_item_messaging_participant

    override fun getViewHolder(view: View, @LayoutRes viewType: Int): GenericViewHolder<Participant> =
        ViewHolder(view)

    /**
     * Both listeners are read at click time, so setting them after the holders exist still works.
     * While a listener is null, taps on its button do nothing.
     */
    internal var onCallClickListener: ((TinodeContact) -> Unit)? = null
    internal var onChatClickListener: ((TinodeContact) -> Unit)? = null

    inner class ViewHolder(itemView: View) : GenericViewHolder<Participant>(itemView) {
        private val binding = SlrItemMessagingParticipantBinding.bind(itemView)

        /**
         * Click handlers are attached once per holder and look up the item by layoutPosition when
         * tapped. A recycled holder therefore reports the contact of the row it currently shows,
         * not the one it was first bound to.
         */
        init {
            with(binding) {
                messagingParticipantChatFab.setOnClickListener {
                    onChatClickListener?.invoke(getItem(layoutPosition).contact)
                }
                messagingParticipantCallFab.setOnClickListener {
                    onCallClickListener?.invoke(getItem(layoutPosition).contact)
                }
            }
        }

        override fun bind(data: Participant) = with(binding) {
            messagingParticipantAvatar.loadContactAvatar(data.contact)
            messagingParticipantName.text = data.contact.chatName
            messagingParticipantCallFab.visibleIf(data.showCall)
            messagingParticipantChatFab.visibleIf(data.showChat)
        }
    }
}
