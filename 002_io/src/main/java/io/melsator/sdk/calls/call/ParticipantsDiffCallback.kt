/*
 * Tells DiffUtil how to compare two participant lists for the adapter's setItems: rows hold the
 * same participant when chatUserId matches, and they need rebinding when the contacts are not
 * equal.
 */
package io.melsator.sdk.calls.call

import androidx.recyclerview.widget.DiffUtil
import io.melsator.sdk.model.tinodecontact.TinodeContact

internal class ParticipantsDiffCallback(
    private val oldItems: List<TinodeContact>,
    private val newItems: List<TinodeContact>
) : DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition].chatUserId == newItems[newItemPosition].chatUserId
    }

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Compares the contacts with equals; a false result makes DiffUtil rebind that row.
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }
}
