/*
 * Stand-in for io.getstream.chat.android.ui.feature.channels.list.ChannelListView (Stream Chat UI
 * components; their client is not served): the channels a ChannelListViewModel found, one row
 * each (name and last message), an empty-state view when there are none, and a click listener.
 */
package io.getstream.chat.android.ui.feature.channels.list

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.getstream.chat.android.models.Channel

class ChannelListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    fun interface ChannelClickListener {
        fun onClick(channel: Channel)
    }

    val recyclerView: RecyclerView = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
    }

    private var emptyStateView: View? = null
    private var channels: List<Channel> = emptyList()
    private var channelClickListener: ChannelClickListener? = null

    private class ChannelViewHolder(val row: LinearLayout) : RecyclerView.ViewHolder(row) {
        val name = TextView(row.context)
        val lastMessage = TextView(row.context)

        init {
            row.orientation = LinearLayout.VERTICAL
            row.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            row.addView(name)
            row.addView(lastMessage)
        }
    }

    private val adapter = object : RecyclerView.Adapter<ChannelViewHolder>() {
        override fun getItemCount(): Int = channels.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ChannelViewHolder(LinearLayout(parent.context))

        // Each row here is just two TextViews: the name, or the id when the name is empty, and the
        // last message's text. The library's channel rows also show the channel avatar, the time
        // and the unread count.
        override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
            val channel = channels[position]
            holder.name.text = channel.name.ifEmpty { channel.id }
            holder.lastMessage.text = channel.messages.lastOrNull()?.text.orEmpty()
            holder.row.setOnClickListener { channelClickListener?.onClick(channel) }
        }
    }

    init {
        recyclerView.adapter = adapter
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setEmptyStateView(view: View) {
        emptyStateView?.let { removeView(it) }
        emptyStateView = view
        addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
        view.visibility = if (channels.isEmpty()) VISIBLE else GONE
    }

    fun setChannelItemClickListener(listener: ChannelClickListener) {
        channelClickListener = listener
    }

    /** Shows [list]; the empty-state view shows when it is empty. */
    fun setChannels(list: List<Channel>) {
        channels = list
        adapter.notifyDataSetChanged()
        emptyStateView?.visibility = if (list.isEmpty()) VISIBLE else GONE
    }
}
