/*
 * Renders a mixed list of AnyListItem rows in one RecyclerView: each item's class picks one of
 * four view types, each with its own holder and binding. setItems diffs the new list against a
 * snapshot of the old one and dispatches only the changes. Holders report taps to the Listener,
 * with a party's button, the show more action and a friend row each calling one of its methods.
 * The adapter keeps no state besides the rows.
 */
package io.melsator.sdk.calls.recent

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemInviteTinodeBinding
import io.melsator.sdk.databinding.SlrItemWatchPartyActionBinding
import io.melsator.sdk.databinding.SlrItemWatchPartyCategoryBinding
import io.melsator.sdk.databinding.SlrItemWatchPartyRecentBinding
import io.melsator.sdk.model.calls.WatchParty
import io.melsator.sdk.model.invites.Action
import io.melsator.sdk.model.invites.AnyListItem
import io.melsator.sdk.model.invites.Category
import io.melsator.sdk.model.invites.InviteTinodeContact
import io.melsator.sdk.profile.loadContactAvatarWithStatus

/**
 * The rows of the recent watch parties screen: section titles, parties (running ones can be
 * joined, ended ones started again), the "show more" action and the friends online.
 */
internal class WatchPartyRecentAdapter(
    private val listener: Listener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Listener {
        fun onWatchPartyClick(watchParty: WatchParty)
        fun onShowMoreClick()
        fun onFriendClick(contact: InviteTinodeContact)
    }

    private val items = mutableListOf<AnyListItem>()

    fun setItems(newItems: List<AnyListItem>) {
        val old = items.toList()
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = newItems.size
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val o = old[oldItemPosition]
                val n = newItems[newItemPosition]
                return when {
                    // A party is matched by chat id and a friend by chat user id, so a change in
                    // participants, active flag or online status updates the row in place. Other
                    // rows match only when they are equal.
                    o is WatchParty && n is WatchParty -> o.data.chatId == n.data.chatId
                    o is InviteTinodeContact && n is InviteTinodeContact -> o.contact.chatUserId == n.contact.chatUserId
                    else -> o == n
                }
            }
            // The whole item is compared with ==, so any changed field rebinds a matched row.
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                old[oldItemPosition] == newItems[newItemPosition]
        })
        // The new rows are stored before dispatching, since the notifications make RecyclerView
        // read and bind from items.
        items.clear()
        items.addAll(newItems)
        diff.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Any item that is not a title, action or friend is drawn as a party and is later cast to
     * WatchParty.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is Category -> TYPE_CATEGORY
        is Action -> TYPE_ACTION
        is InviteTinodeContact -> TYPE_FRIEND
        else -> TYPE_WATCH_PARTY
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_CATEGORY -> CategoryHolder(SlrItemWatchPartyCategoryBinding.inflate(inflater, parent, false))
            TYPE_ACTION -> ActionHolder(SlrItemWatchPartyActionBinding.inflate(inflater, parent, false))
            TYPE_FRIEND -> FriendHolder(SlrItemInviteTinodeBinding.inflate(inflater, parent, false))
            else -> WatchPartyHolder(SlrItemWatchPartyRecentBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each holder class comes from getItemViewType for the same position, so each cast matches
        // its item.
        when (holder) {
            is CategoryHolder -> holder.bind(items[position] as Category)
            is ActionHolder -> holder.bind(items[position] as Action)
            is FriendHolder -> holder.bind(items[position] as InviteTinodeContact)
            is WatchPartyHolder -> holder.bind(items[position] as WatchParty)
        }
    }

    private class CategoryHolder(private val binding: SlrItemWatchPartyCategoryBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(category: Category) {
            binding.slWatchPartyCategoryTitleTV.text = category.title
        }
    }

    /**
     * Inner so the holder can reach listener; CategoryHolder has no click and stays a nested
     * class.
     */
    private inner class ActionHolder(private val binding: SlrItemWatchPartyActionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(action: Action) {
            binding.slrActionBtn.text = action.title
            binding.slrActionBtn.setOnClickListener { listener.onShowMoreClick() }
        }
    }

    private inner class FriendHolder(private val binding: SlrItemInviteTinodeBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: InviteTinodeContact) {
            val contact = item.contact
            binding.messagingInviteAvatar.loadContactAvatarWithStatus(contact.chatName, contact.photoData, contact.online)
            binding.messagingInviteName.text = contact.chatName
            binding.messagingInviteStatus.setText(if (contact.online) R.string.slr_status_online else R.string.slr_status_offline)
            // Hidden because friend rows here start a party on tap and carry no selection.
            binding.messagingInviteCheck.visibleIf(false)
            binding.root.setOnClickListener { listener.onFriendClick(item) }
        }
    }

    private inner class WatchPartyHolder(private val binding: SlrItemWatchPartyRecentBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(watchParty: WatchParty) {
            val topic = watchParty.data
            // An unnamed party is titled by its non-blank participant names joined with commas.
            // For example, names "A", " " and "B" give "A, B", and no such names give empty text.
            binding.slWatchPartyTitleTV.text = topic.name ?: topic.participants.mapNotNull { it.chatName?.takeIf(String::isNotBlank) }.joinToString()
            // The participant count is both the plural selector and the number formatted into the
            // text.
            binding.slWatchPartyParticipantsTV.text = binding.root.resources.getQuantityString(
                R.plurals.slr_watch_party_participants,
                topic.participants.size,
                topic.participants.size,
            )
            // Running parties offer joining and ended ones offer starting again, and the click
            // passes the party either way.
            binding.slWatchPartyActionBtn.setText(
                if (watchParty.isActive) R.string.slr_join_party else R.string.slr_start_a_watch_party
            )
            binding.slWatchPartyActionBtn.setOnClickListener { listener.onWatchPartyClick(watchParty) }
        }
    }

    private companion object {
        /**
         * TYPE_WATCH_PARTY is also the fallback in getItemViewType and onCreateViewHolder; the ids
         * only need to differ.
         */
        const val TYPE_WATCH_PARTY = 0
        const val TYPE_CATEGORY = 1
        const val TYPE_ACTION = 2
        const val TYPE_FRIEND = 3
    }
}
