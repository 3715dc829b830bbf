package io.melsator.sdk.messaging.chats

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemChatsEmptyViewBinding

/** What the empty chats list offers: a new chat when the user has contacts, else inviting friends. */
data class Empty(val userHasContacts: Boolean)

/**
 * The one row shown while the user has no chats. Its button starts a new chat when the user has
 * contacts (or may read them) and shares an invite otherwise.
 */
internal class MessagingChatsEmptyAdapter(
    private val listener: Listener
) : RecyclerView.Adapter<MessagingChatsEmptyAdapter.ViewHolder>() {

    interface Listener {
        fun onNewChat()
        fun onShareInviteClick()
    }

    private var data: Empty? = null

    fun setData(empty: Empty) {
        val hadData = data != null
        data = empty
        if (hadData) notifyItemChanged(0) else notifyItemInserted(0)
    }

    override fun getItemCount(): Int = if (data != null) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(SlrItemChatsEmptyViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(data ?: return)
    }

    inner class ViewHolder(private val binding: SlrItemChatsEmptyViewBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(empty: Empty) = with(binding.slEmptyView) {
            if (empty.userHasContacts) {
                setButtonText(R.string.slr_messaging_invite_start)
                setOnButtonClickListener { listener.onNewChat() }
            } else {
                setButtonText(R.string.slr_messaging_invite_empty_button)
                setOnButtonClickListener { listener.onShareInviteClick() }
            }
        }
    }
}
