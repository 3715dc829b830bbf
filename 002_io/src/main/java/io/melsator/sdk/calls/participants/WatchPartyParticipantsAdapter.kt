/*
 * Shows a mixed list as two kinds of rows: titles for Category items and avatar cards for
 * WatchPartyParticipant items. setItems filters and diffs the incoming list, and getItemViewType
 * picks the row kind from the item's class. onCreateViewHolder builds a holder from that kind, and
 * onBindViewHolder casts the item by holder class, so the view types and item classes must stay in
 * step.
 */
package io.melsator.sdk.calls.participants

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.melsator.sdk.databinding.SlrItemWatchPartyCategoryBinding
import io.melsator.sdk.databinding.SlrItemWatchPartyParticipantLargeAvatarBinding
import io.melsator.sdk.model.invites.AnyListItem
import io.melsator.sdk.model.invites.Category
import io.melsator.sdk.profile.loadContactAvatarWithStatus

/**
 * Every item that is not a Category gets this type, and setItems lets only participants through
 * besides categories.
 */
private const val VIEW_TYPE_DATA = 0
private const val VIEW_TYPE_CATEGORY = 1

/**
 * The participants list: section titles (Category) and participants shown by their avatar with
 * their online mark; the owner's card is raised above the others.
 */
internal class WatchPartyParticipantsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<AnyListItem>()

    /**
     * Items of other types than Category and WatchPartyParticipant are left out.
     */
    fun setItems(newItems: List<Any>) {
        val list = newItems.filter { it is Category || it is WatchPartyParticipant }.map { it as AnyListItem }
        // items is copied with toList so that the callback still sees the old rows after items is
        // cleared below.
        val diff = DiffUtil.calculateDiff(ParticipantsDiffCallback(items.toList(), list))
        items.clear()
        items.addAll(list)
        diff.dispatchUpdatesTo(this)
    }

    override fun getItemViewType(position: Int): Int =
        if (items[position] is Category) VIEW_TYPE_CATEGORY else VIEW_TYPE_DATA

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_CATEGORY) {
            CategoryHolder(SlrItemWatchPartyCategoryBinding.inflate(inflater, parent, false))
        } else {
            ParticipantHolder(SlrItemWatchPartyParticipantLargeAvatarBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CategoryHolder -> holder.bind(items[position] as Category)
            is ParticipantHolder -> holder.bind(items[position] as WatchPartyParticipant)
        }
    }

    private class CategoryHolder(private val binding: SlrItemWatchPartyCategoryBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(category: Category) {
            binding.slWatchPartyCategoryTitleTV.text = category.title
        }
    }

    private class ParticipantHolder(private val binding: SlrItemWatchPartyParticipantLargeAvatarBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(participant: WatchPartyParticipant) {
            binding.slWatchPartyParticipantAvatarIV.loadContactAvatarWithStatus(participant.contact)
            binding.slWatchPartyParticipantAvatarIV.contentDescription = participant.contact.chatName
            // The elevation is given in dp and turned into pixels by the screen density: at a
            // density of 2, the owner's card gets 12 px and every other card gets 0.
            binding.slWatchPartyParticipantHolder.cardElevation =
                if (participant.isOwner) OWNER_ELEVATION * binding.root.resources.displayMetrics.density else 0f
        }
    }

    private companion object {
        /**
         * The owner card's elevation in dp, before it is scaled by density.
         */
        const val OWNER_ELEVATION = 6f
    }
}
