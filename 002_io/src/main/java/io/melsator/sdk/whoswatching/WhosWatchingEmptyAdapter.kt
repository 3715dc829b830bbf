/*
 * Adapts a RecyclerView to show at most one empty-state row, whose button visibility follows
 * isAddFromContactsEnabled. Both setters call notifyDataSetChanged only when the value actually
 * changes, so the row appears, disappears or rebinds. The view holder wires both empty-view
 * buttons to the listener once at creation, so binding only updates visibility.
 */
package io.melsator.sdk.whoswatching

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.interfaces.ShareInviteListener
import io.melsator.sdk.databinding.SlrItemWhosWatchingEmptyViewBinding

internal class WhosWatchingEmptyAdapter(val listener: Listener) :
    RecyclerView.Adapter<WhosWatchingEmptyAdapter.EmptyViewHolder>() {

    var isShown: Boolean = false
        set(value) {
            // Skipping equal values avoids a needless full rebind.
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    var isAddFromContactsEnabled: Boolean = true
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    override fun onBindViewHolder(holder: EmptyViewHolder, position: Int) {
        holder.binding.slEmptyView.setButtonVisibility(isAddFromContactsEnabled)
    }

    override fun getItemCount(): Int {
        // Count is 0 or 1, so the row exists only while isShown is true.
        return if (isShown) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmptyViewHolder {
        val binding = SlrItemWhosWatchingEmptyViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return EmptyViewHolder(binding)
    }

    inner class EmptyViewHolder(val binding: SlrItemWhosWatchingEmptyViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.slEmptyView.setOnInviteButtonClickListener { listener.onShareInviteClick() }
            binding.slEmptyView.setOnButtonClickListener { listener.onAddFromContactsClick() }
        }
    }

    /**
     * Extending ShareInviteListener makes implementers handle both the invite and the
     * add-from-contacts clicks.
     */
    interface Listener : ShareInviteListener {
        fun onAddFromContactsClick()
    }
}
