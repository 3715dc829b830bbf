/*
 * Feeds DiffUtil two contact lists and compares items by whole equality in both checks, so a
 * contact whose fields changed counts as removed and inserted, not as updated in place.
 */
package io.melsator.sdk.calls.invite

import androidx.recyclerview.widget.DiffUtil.Callback
import io.melsator.sdk.model.tinodecontact.TinodeContact

internal class InviteFriendsDiffCallback (
    val oldList: List<TinodeContact>,
    val newList: List<TinodeContact>
) : Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition] == newList[newItemPosition]

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]

}
