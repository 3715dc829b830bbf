/*
 * Stand-in for Stream Chat UI's message list items and their view holder factory
 * (io.getstream.chat.android.ui.feature.messages.list.adapter; the components' client is not
 * served). The list shows one item a message; a factory makes the rows, and an app's factory may
 * replace them.
 */
package io.getstream.chat.android.ui.feature.messages.list.adapter

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User

/** One row of the list: a message, whether it is the current user's, and who is looking. */
data class MessageListItem(
    val message: Message,
    val isMine: Boolean,
    val currentUser: User?,
)

abstract class BaseMessageItemViewHolder<T : MessageListItem>(itemView: android.view.View) :
    RecyclerView.ViewHolder(itemView) {
    abstract fun bindData(data: T)
}

/** Makes the rows: by default the author's name above the text, own messages at the end. */
open class MessageListItemViewHolderFactory {

    open fun getItemViewType(item: MessageListItem): Int = if (item.isMine) MINE else THEIRS

    open fun createViewHolder(parentView: ViewGroup, viewType: Int): BaseMessageItemViewHolder<out MessageListItem> =
        TextMessageViewHolder(parentView, viewType == MINE)

    class TextMessageViewHolder(parent: ViewGroup, private val isMine: Boolean) :
        BaseMessageItemViewHolder<MessageListItem>(LinearLayout(parent.context)) {
        private val author = TextView(parent.context)
        private val text = TextView(parent.context)

        init {
            (itemView as LinearLayout).apply {
                orientation = LinearLayout.VERTICAL
                gravity = if (isMine) Gravity.END else Gravity.START
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Each label as wide as its text, so the row's gravity puts own messages at the end.
                addView(author, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                addView(text, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
        }

        override fun bindData(data: MessageListItem) {
            author.text = data.message.user.name.ifEmpty { data.message.user.id }
            text.text = data.message.text
        }
    }

    companion object {
        const val MINE = 1
        const val THEIRS = 2
    }
}
