/*
 * Compares an old and a new list of invite items so DiffUtil can work out the updates for a
 * RecyclerView adapter. DiffUtil first asks for both sizes, then pairs rows with areItemsTheSame,
 * and for each matched pair calls areContentsTheSame to decide whether that row must be redrawn.
 */
package io.melsator.sdk.calls.recent

import androidx.recyclerview.widget.DiffUtil

import io.melsator.sdk.model.invites.Action
import io.melsator.sdk.model.invites.Category
import io.melsator.sdk.model.invites.InviteContact
import io.melsator.sdk.model.invites.InviteShare
import io.melsator.sdk.model.invites.InviteTinodeContact

/**
 * Both lists are kept by reference and read by index, so neither should change while DiffUtil is
 * running.
 */
internal class TinodeContactsDiffCallback(
    private val oldList: List<InviteContact>,
    private val newList: List<InviteContact>
) :
    DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Two Tinode contacts match when they hold the same user. Every other item kind never
        // matches and is removed and inserted.
        return oldList[oldItemPosition] is InviteTinodeContact && newList[newItemPosition] is InviteTinodeContact &&
                (oldList[oldItemPosition] as InviteTinodeContact).contact.chatUserId == (newList[newItemPosition] as InviteTinodeContact).contact.chatUserId
    }

    /**
     * Two Tinode contacts of the same user count as unchanged only while their online flags are
     * equal; for example, a contact going from offline to online gets a change event and its row
     * is rebound.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return (oldList[oldItemPosition] is InviteTinodeContact && newList[newItemPosition] is InviteTinodeContact &&
                (oldList[oldItemPosition] as InviteTinodeContact).contact.chatUserId == (newList[newItemPosition] as InviteTinodeContact).contact.chatUserId &&
                (oldList[oldItemPosition] as InviteTinodeContact).contact.online == (newList[newItemPosition] as InviteTinodeContact).contact.online) ||
                (oldList[oldItemPosition] is Category && newList[newItemPosition] is Category) ||
                oldList[oldItemPosition] is Action && newList[newItemPosition] is Action ||
                oldList[oldItemPosition] is InviteShare && newList[newItemPosition] is InviteShare
    }
}
