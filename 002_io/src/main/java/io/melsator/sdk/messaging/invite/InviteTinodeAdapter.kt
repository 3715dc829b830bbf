/*
 * Non-paged RecyclerView adapter for Tinode contacts, category headers and share-invite rows.
 * setItems replaces the backing list and dispatches a DiffUtil result. onBindViewHolder then casts
 * each row to the type that its view type implies. Checked state comes from selectionIds, and row
 * taps go to the InviteContactsListener, which is also handed to share-invite holders.
 */
package io.melsator.sdk.messaging.invite

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.inflate
import io.melsator.common.interfaces.CategoryData
import io.melsator.common.recyclerview.CategoryViewHolder
import io.melsator.common.recyclerview.ShareInviteViewHolder
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemInviteTinodeBinding
import io.melsator.sdk.model.invites.AnyListItem
import io.melsator.sdk.model.invites.Category
import io.melsator.sdk.model.invites.ShareInvite
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.profile.loadContactAvatarWithStatus

class InviteTinodeAdapter(
    private val listener: InviteContactsListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list owned by the adapter; only setItems changes it.
     */
    private val listItems = mutableListOf<AnyListItem>()

    /**
     * Ids of selected contacts, matched against chatUserId at bind time. Assigning it does not
     * notify the adapter, so rows change only when they are rebound.
     */
    var selectionIds: Set<String> = setOf()

    fun setItems(listItems: List<AnyListItem>) {
        // The diff must be calculated before the clear below, because the callback holds this same
        // mutable list as its old list.
        val diffUtilsResult = androidx.recyclerview.widget.DiffUtil.calculateDiff(
            InviteItemsDiffCallback(this.listItems, listItems)
        )

        this.listItems.clear()
        this.listItems.addAll(listItems)

        diffUtilsResult.dispatchUpdatesTo(this)
    }

    /**
     * View types: 0 is a Tinode contact, 1 a category and 2 a share invite; any other item throws.
     */
    override fun getItemViewType(position: Int): Int {
        return when (listItems[position]) {
            is TinodeContact -> 0
            is Category -> 1
            is ShareInvite -> 2
            else -> throw Exception("Unsupported View type")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> ViewHolder(parent.inflate(R.layout.slr_item_invite_tinode))
            1 -> CategoryViewHolder(parent.inflate(R.layout.slr_item_category_view))
            2 -> ShareInviteViewHolder(parent.inflate(R.layout.slr_item_share_invite), listener)
            else -> throw Exception("Unsupported View type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CategoryViewHolder -> holder.bind(listItems[position] as CategoryData)
            is ViewHolder -> holder.bind(listItems[position] as TinodeContact)
            is ShareInviteViewHolder -> holder.bind(listItems[position] as ShareInvite)
        }
    }

    override fun getItemCount(): Int = listItems.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = SlrItemInviteTinodeBinding.bind(itemView)

        fun bind(data: TinodeContact) {
            // A tap flips the checkbox on the spot and then reports the contact. selectionIds is
            // not updated here, so a later rebind shows whatever the caller stores in that set.
            binding.root.setOnClickListener {
                setItemChecked(!binding.messagingInviteCheck.isChecked)
                listener.tinodeSelection(data)
            }
            binding.messagingInviteAvatar.loadContactAvatarWithStatus(data.chatName, data.photoData, data.online)
            binding.messagingInviteName.text = data.chatName
            // The checked state is reset on every bind, so a recycled holder does not keep the
            // previous row's check.
            setItemChecked(selectionIds.contains(data.chatUserId))
            binding.messagingInviteStatus.setText(
                    when (data.online) {
                        true -> R.string.slr_status_online
                        false -> R.string.slr_status_offline
                    }
            )
        }

        private fun setItemChecked(isChecked: Boolean) {
            binding.messagingInviteCheck.isChecked = isChecked
            binding.messagingInviteCheck.isSelected = isChecked
        }
    }
}
