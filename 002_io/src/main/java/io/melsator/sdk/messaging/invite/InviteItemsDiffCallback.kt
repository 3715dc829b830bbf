/*
 * DiffUtil callback comparing two snapshots of invite rows by plain equality.
 * InviteTinodeAdapter.setItems builds one per update, so both lists must still hold their contents
 * while the diff is calculated.
 */
package io.melsator.sdk.messaging.invite

import androidx.recyclerview.widget.DiffUtil.Callback
import io.melsator.sdk.model.invites.AnyListItem

internal class InviteItemsDiffCallback(val oldList: List<AnyListItem>,
                        val newList: List<AnyListItem>) : Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    /**
     * Identity and contents use the same equals check, so a row whose data changed shows as a
     * removal plus an insertion rather than an in-place change.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

}
