/*
 * Holds its own copy of the call contacts and shows one row per contact. setItems compares the old
 * list with the new one: items match when they have the same chatUserId, and their contents match
 * when isSame says so. It then replaces the stored list and sends only the resulting inserts,
 * removals, moves and changes to the list. Each row's holder passes its contact to the row's
 * contact view and releases that view when the row is recycled.
 */
package io.melsator.sdk.calls.call.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.melsator.sdk.calls.call.CallContact
import io.melsator.sdk.databinding.SlrItemWatchPartyParticipantBinding

class WatchPartyParticipantsAdapter : RecyclerView.Adapter<WatchPartyParticipantsAdapter.WatchPartyParticipantViewHolder>() {

    private val itemsList: MutableList<CallContact> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WatchPartyParticipantViewHolder {
        val binding = SlrItemWatchPartyParticipantBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return WatchPartyParticipantViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return itemsList.size
    }

    /**
     * The diff must be worked out before the clear, because the callback reads itemsList itself as
     * the old list. For example, old [A, B] and new [B, C] by chatUserId gives A removed and C
     * inserted. B stays in place and is marked changed only if isSame fails.
     */
    fun setItems(newItems: List<CallContact>) {
        val diff = DiffUtil.calculateDiff(CallContactDiffCallback(itemsList, newItems))
        itemsList.clear()
        // The elements are copied into the adapter's own list, so later changes to the caller's
        // list are not seen here.
        itemsList.addAll(newItems)
        diff.dispatchUpdatesTo(this)
    }

    override fun onBindViewHolder(holder: WatchPartyParticipantViewHolder, position: Int) {
        holder.bind(itemsList[position])
    }

    /**
     * This frees the contact view's resources whenever its row leaves the screen and is recycled.
     */
    override fun onViewRecycled(holder: WatchPartyParticipantViewHolder) {
        holder.release()
    }

    private class CallContactDiffCallback(
        private val oldItems: List<CallContact>,
        private val newItems: List<CallContact>
    ) : DiffUtil.Callback() {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Row identity rests only on chatUserId, so a contact whose other fields change still
            // counts as the same row.
            return oldItems[oldItemPosition].chatUserId == newItems[newItemPosition].chatUserId
        }

        override fun getOldListSize(): Int {
            return oldItems.size
        }

        override fun getNewListSize(): Int {
            return newItems.size
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems[oldItemPosition].isSame(newItems[newItemPosition])
        }

    }

    /**
     * Wraps one row binding. bind and release both delegate to the row's contact view.
     */
    class WatchPartyParticipantViewHolder(
        private val binding: SlrItemWatchPartyParticipantBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(contactVM: CallContact) {
            binding.slCallContactView.showContact(contactVM)
        }

        fun release() {
            binding.slCallContactView.release()
        }
    }

}
