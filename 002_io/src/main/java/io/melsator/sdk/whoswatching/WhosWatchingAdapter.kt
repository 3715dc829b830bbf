/*
 * Shows contacts as invite rows, each with an avatar with online mark, the name and a fixed nudge
 * label. setItems swaps in a new list and lets DiffUtil send the row changes, and a tap on a row
 * passes its contact to onNudge.
 */
package io.melsator.sdk.whoswatching

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemInviteTinodeBinding
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.profile.loadContactAvatarWithStatus

/**
 * The friends online now; a tap on one nudges them.
 */
internal class WhosWatchingAdapter(
    private val onNudge: (TinodeContact) -> Unit,
) : RecyclerView.Adapter<WhosWatchingAdapter.ContactHolder>() {

    private val items = mutableListOf<TinodeContact>()

    fun setItems(contacts: List<TinodeContact>) {
        // A snapshot of the current rows, which the diff compares against contacts before items is
        // replaced.
        val old = items.toList()
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = contacts.size
            // Rows match by chatUserId, so a contact whose name or online state changes keeps its
            // row. A difference in equals only rebinds that row.
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                old[oldItemPosition].chatUserId == contacts[newItemPosition].chatUserId
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                old[oldItemPosition] == contacts[newItemPosition]
        })
        // items must hold the new list before dispatchUpdatesTo, because the notified RecyclerView
        // binds from it.
        items.clear()
        items.addAll(contacts)
        diff.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ContactHolder(SlrItemInviteTinodeBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ContactHolder, position: Int) = holder.bind(items[position])

    inner class ContactHolder(private val binding: SlrItemInviteTinodeBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(contact: TinodeContact) {
            binding.messagingInviteAvatar.loadContactAvatarWithStatus(contact.chatName, contact.photoData, contact.online)
            binding.messagingInviteName.text = contact.chatName
            binding.messagingInviteStatus.setText(R.string.slr_whos_watching_nudge)
            // The check mark of the shared invite layout is hidden here.
            binding.messagingInviteCheck.visibleIf(false)
            // Set on every bind, so a recycled holder nudges the contact it now shows.
            binding.root.setOnClickListener { onNudge(contact) }
        }
    }
}
