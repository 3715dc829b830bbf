/*
 * Refines the shared AnyListItem diff for participant rows. Any two WatchPartyParticipant items
 * count as the same row, and such a pair counts as unchanged only when the two are equal. Every
 * other pair falls back to the base rules.
 */
package io.melsator.sdk.calls.participants

import io.melsator.common.recyclerview.AnyListItemDiffCallback
import io.melsator.sdk.model.invites.AnyListItem

internal class ParticipantsDiffCallback(
    private val oldList: List<AnyListItem>,
    private val newList: List<AnyListItem>,
) : AnyListItemDiffCallback(oldList, newList) {

    /**
     * A different participant at a matched position is therefore reported as a change to that row,
     * not as a removal and an insertion.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] is WatchPartyParticipant && newList[newItemPosition] is WatchPartyParticipant ||
                super.areItemsTheSame(oldItemPosition, newItemPosition)

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // When a participant pair is unequal, the || still asks the base class, so its rule
        // decides the result.
        return oldList[oldItemPosition] is WatchPartyParticipant &&
            newList[newItemPosition] is WatchPartyParticipant &&
            oldItem == newItem ||
            super.areContentsTheSame(oldItemPosition, newItemPosition)
    }

}
