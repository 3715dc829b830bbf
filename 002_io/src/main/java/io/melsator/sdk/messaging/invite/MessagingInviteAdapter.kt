/*
 * Shows each contact as a row with avatar, chat name and a checkbox that mirrors whether it is in
 * the current selection. A row tap does not change the selection itself. It only hands the contact
 * to the registered listener. Checkboxes change only when the selection property is reassigned,
 * which rebinds every row.
 */
package io.melsator.sdk.messaging.invite

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import io.melsator.common.recyclerview.GenericAdapter
import io.melsator.common.recyclerview.GenericAdapter.GenericViewHolder
import io.melsator.sdk.R
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.profile.loadContactAvatar

internal class MessagingInviteAdapter : GenericAdapter<TinodeContact>() {

    override fun getLayoutId(viewType: Int): Int =
        R.layout.slr_item_messaging_invite

    private var onToggleSelectionListener: ((TinodeContact) -> Unit)? = null

    var selection: Set<TinodeContact> = emptySet()
        set(value) {
            field = value
            // Every row is redrawn because the new set is not compared with the old one, so any
            // checkbox may need to change.
            notifyDataSetChanged()
        }

    fun setOnToggleSelectionListener(listener: (TinodeContact) -> Unit) {
        onToggleSelectionListener = listener
    }

    override fun getViewHolder(view: View, viewType: Int): GenericViewHolder<TinodeContact> =
        ViewHolder(view)

    inner class ViewHolder(itemView: View) : GenericViewHolder<TinodeContact>(itemView) {

        init {
            itemView.setOnClickListener {
                // Looks up the contact at the row's current layout position when the tap happens,
                // so a recycled holder reports its present item.
                val data = getItem(layoutPosition)
                onToggleSelectionListener?.invoke(data)
            }
        }

        override fun bind(data: TinodeContact) {
            val icon: ImageView = itemView.findViewById(R.id.messagingInviteAvatar)
            icon.loadContactAvatar(data)

            val name: TextView = itemView.findViewById(R.id.messagingInviteName)
            name.text = data.chatName

            // Uses Set.contains, so a match depends on TinodeContact equality, not on identity.
            val isSelected = selection.contains(data)

            val checkbox: CheckBox = itemView.findViewById(R.id.messagingInviteCheck)
            checkbox.isChecked = isSelected
        }
    }
}
