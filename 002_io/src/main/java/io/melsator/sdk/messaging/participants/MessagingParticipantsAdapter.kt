/*
 * Shows a list of chat participants, each with an avatar, a name, and chat and call buttons that
 * are shown or hidden per item. Clicks are passed to the two nullable callbacks, which the hosting
 * screen assigns.
 */
package io.melsator.sdk.messaging.participants

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import io.melsator.common.recyclerview.GenericAdapter

import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.profile.loadContactAvatar

internal class MessagingParticipantsAdapter : GenericAdapter<Participant>() {
  internal var onCallClickListener: ((contact: TinodeContact) -> Unit)? = null

  internal var onChatClickListener: ((contact: TinodeContact) -> Unit)? = null

  override fun getLayoutId(viewType: Int) = R.layout.slr_item_messaging_participant

  override fun getViewHolder(view: View, viewType: Int): GenericViewHolder<Participant> = ViewHolder(view)

  internal inner class ViewHolder(itemView: View) : GenericViewHolder<Participant>(itemView) {
    // The click handlers are attached once, when the holder is created, and look up the item by
    // layoutPosition only when a click happens, so a recycled holder always reports its current
    // contact. If a callback is still null, the click does nothing.
    init {
      itemView.findViewById<ImageButton>(R.id.messagingParticipantChatFab).setOnClickListener {
        onChatClickListener?.invoke(getItem(layoutPosition).contact)
      }
      itemView.findViewById<ImageButton>(R.id.messagingParticipantCallFab).setOnClickListener {
        onCallClickListener?.invoke(getItem(layoutPosition).contact)
      }
    }

    // Runs on every rebind, so the visibility of both buttons must be set each time, otherwise a
    // recycled row would keep the previous participant's state.
    override fun bind(data: Participant) = with(itemView) {
      val avatar = findViewById<ImageView>(R.id.messagingParticipantAvatar)
      avatar.loadContactAvatar(data.contact)
      val chatName = findViewById<TextView>(R.id.messagingParticipantName)
      chatName.text = data.contact.chatName
      val callFab = findViewById<ImageButton>(R.id.messagingParticipantCallFab)
      callFab.visibleIf(data.showCall)
      val chatFab = findViewById<ImageButton>(R.id.messagingParticipantChatFab)
      chatFab.visibleIf(data.showChat)
    }
  }
}
