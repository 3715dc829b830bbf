/*
 * Lists contacts as rows with a check mark, and a tap on a row flips that mark and passes the
 * contact to select. On each bind, the mark is reset from whether chatUserId is in selectionIds,
 * so the caller must keep selectionIds in step with the taps or a rebind will undo them. setItems
 * replaces the rows through a DiffUtil result that is computed before the backing list changes.
 */
package io.melsator.sdk.calls.invite

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.inflate
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemInviteTinodeBinding
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.profile.loadContactAvatarWithStatus

class InviteFriendsAdapter(
    val select: (TinodeContact) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val listItems = mutableListOf<TinodeContact>()
    /**
     * This is read only in bind, and setting it notifies nothing, so rows already on screen keep
     * their marks until they are bound again.
     */
    var selectionIds : Set<String> = emptySet()

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = SlrItemInviteTinodeBinding.bind(itemView)

        private fun setItemChecked(isChecked: Boolean) {
            binding.messagingInviteCheck.isChecked = isChecked
            binding.messagingInviteCheck.isSelected = isChecked
        }

        fun bind(data: TinodeContact) {
            binding.root.setOnClickListener {
                // The new state comes from the view's current mark, not from selectionIds, and it
                // is set before select runs.
                setItemChecked(!binding.messagingInviteCheck.isChecked)
                select(data)
            }
            binding.messagingInviteAvatar.loadContactAvatarWithStatus(data.chatName, data.photoData, data.online)
            binding.messagingInviteName.text = data.chatName
            setItemChecked(data.chatUserId in selectionIds)
            binding.messagingInviteStatus.setText(if (data.online) R.string.slr_status_online else R.string.slr_status_offline)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = ViewHolder(parent.inflate(R.layout.slr_item_invite_tinode))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        (holder as ViewHolder).run { bind(listItems[position]) }

    override fun getItemCount() = listItems.size

    fun setItems(listItems: List<TinodeContact>) {
        // The callback gets this.listItems itself, not a copy, so this synchronous diff must
        // finish before the clear and addAll below; otherwise the new list would be compared with
        // itself.
        val result = androidx.recyclerview.widget.DiffUtil.calculateDiff(
            InviteFriendsDiffCallback(
                this.listItems,
                listItems
            )
        )
        this.listItems.clear()
        this.listItems.addAll(listItems)

        result.dispatchUpdatesTo(this)
    }

}
