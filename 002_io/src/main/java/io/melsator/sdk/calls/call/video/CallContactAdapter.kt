/*
 * Shows call contacts in a RecyclerView, one CallContactView per row. setItems compares the held
 * list with the new one through DiffUtil, copies the new items in, then sends only the changed
 * positions to the RecyclerView. A row's contact view is released when the row leaves the window,
 * and again on recycling if its position still maps to an item.
 */
package io.melsator.sdk.calls.call.video

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.melsator.sdk.calls.call.CallContact
import io.melsator.sdk.databinding.SlrItemCallContactViewBinding

internal class CallContactAdapter : RecyclerView.Adapter<CallContactAdapter.CallViewHolder>() {
    /**
     * This is the only list the adapter reads, and only setItems changes it.
     */
    private val itemsList: MutableList<CallContact> = mutableListOf()

    /**
     * getOrNull returns null for a position outside the list, such as -1, so binding and release
     * are skipped.
     */
    private fun getItem(position: Int): CallContact? = itemsList.getOrNull(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CallViewHolder {
        val from = LayoutInflater.from(parent.context)
        val binding = SlrItemCallContactViewBinding.inflate(from, parent, false)
        return CallViewHolder(binding)
    }

    override fun getItemCount(): Int = itemsList.size

    fun setItems(newItems: List<CallContact>) {
        // The callback holds this same mutable list, so the diff must be computed before the list
        // is cleared.
        val diffResult = DiffUtil.calculateDiff(CallContactDiffCallback(itemsList, newItems))
        itemsList.clear()
        itemsList.addAll(newItems)
        diffResult.dispatchUpdatesTo(this)
    }

    override fun onBindViewHolder(holder: CallViewHolder, position: Int) {
        getItem(position)?.let { holder.bind(it) }
    }

    override fun onViewRecycled(holder: CallViewHolder) {
        // Once the item is gone from the adapter, the position can be -1, so release is skipped
        // here.
        val adapterPosition = holder.adapterPosition
        getItem(adapterPosition)?.let {
            holder.slCallContactView.release()
        }
    }

    override fun onViewDetachedFromWindow(holder: CallViewHolder) {
        // Runs on every detach, so a row scrolled off screen is released before it is recycled.
        holder.slCallContactView.release()
    }

    private class CallContactDiffCallback(
        private val oldItems: List<CallContact>,
        private val newItems: List<CallContact>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldItems.size

        override fun getNewListSize(): Int = newItems.size

        /**
         * Items are matched by chatUserId. Only the five fields below trigger a rebind, so changes
         * to any other field are not shown.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems[oldItemPosition].chatUserId == newItems[newItemPosition].chatUserId
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems[oldItemPosition].videoStream == newItems[newItemPosition].videoStream &&
                    oldItems[oldItemPosition].isVideoEnabled == newItems[newItemPosition].isVideoEnabled &&
                    oldItems[oldItemPosition].status == newItems[newItemPosition].status &&
                    oldItems[oldItemPosition].name == newItems[newItemPosition].name &&
                    oldItems[oldItemPosition].avatar == newItems[newItemPosition].avatar
        }
    }

    inner class CallViewHolder(val binding: SlrItemCallContactViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The view is looked up once per holder and then reused for each bind.
         */
        val slCallContactView: CallContactView by lazy {
            binding.slCallContactView
        }

        fun bind(contactVM: CallContact) {
            slCallContactView.showContact(contactVM)
        }
    }
}
