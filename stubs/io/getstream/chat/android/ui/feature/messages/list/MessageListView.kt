/*
 * Stand-in for io.getstream.chat.android.ui.feature.messages.list.MessageListView (Stream Chat UI
 * components; their client is not served). A list of a channel's messages with a scroll-to-bottom
 * button; a long press offers the message's options, and each option goes to the handler the app
 * set (reply, edit, custom actions, flag after the flag confirmation). The messages come from
 * MessageListViewModel.bindView.
 */
package io.getstream.chat.android.ui.feature.messages.list

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.R
import io.getstream.chat.android.ui.common.state.messages.CustomAction
import io.getstream.chat.android.ui.common.state.messages.Edit
import io.getstream.chat.android.ui.common.state.messages.Flag
import io.getstream.chat.android.ui.common.state.messages.MessageAction
import io.getstream.chat.android.ui.common.state.messages.Reply
import io.getstream.chat.android.ui.common.state.messages.ThreadReply
import io.getstream.chat.android.ui.feature.messages.list.adapter.BaseMessageItemViewHolder
import io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItem
import io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItemViewHolderFactory
import io.getstream.chat.android.ui.feature.messages.list.options.message.DefaultMessageOptionItemsFactory
import io.getstream.chat.android.ui.feature.messages.list.options.message.MessageOptionItemsFactory

/** How the list draws; the stand-in keeps whether a long press offers options. */
data class MessageListViewStyle(val optionsEnabled: Boolean = true)

class MessageListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    val recyclerView: RecyclerView = RecyclerView(context).apply {
        id = R.id.messageListRecyclerView
        layoutManager = LinearLayoutManager(context).apply { stackFromEnd = true }
    }

    private val scrollActionButton = FloatingActionButton(context).apply {
        id = R.id.scrollActionButton
        setOnClickListener { scrollToBottom() }
    }

    private val scrollToBottomButton = FrameLayout(context).apply {
        id = R.id.scrollToBottomButton
        addView(scrollActionButton, FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        visibility = GONE
    }

    /**
     * The style is always the default MessageListViewStyle(), and attrs go only to the superclass,
     * so a long press always offers options. The library builds its style from the XML attributes.
     */
    private val style = MessageListViewStyle()
    private var optionItemsFactory: MessageOptionItemsFactory = DefaultMessageOptionItemsFactory(context)
    private var viewHolderFactory = MessageListItemViewHolderFactory()
    private var items: List<MessageListItem> = emptyList()
    private var isInThread = false
    private var ownCapabilities: Set<String> = emptySet()

    /**
     * By default this stub flags at once by calling confirm. The library's default handler first
     * asks in a dialog built from the stream_ui_message_list_flag_confirmation strings.
     */
    private var confirmFlagMessageHandler: (Message, () -> Unit) -> Unit = { _, confirm -> confirm() }
    private var customActionHandler: (Message, Map<String, Any>) -> Unit = { _, _ -> }
    private var messageEditHandler: (Message) -> Unit = {}
    private var messageReplyHandler: (String, Message) -> Unit = { _, _ -> }
    private var threadStartHandler: (Message) -> Unit = {}
    private var flagMessageHandler: (Message) -> Unit = {}

    private val adapter = object : RecyclerView.Adapter<BaseMessageItemViewHolder<MessageListItem>>() {
        override fun getItemCount(): Int = items.size

        override fun getItemViewType(position: Int): Int = viewHolderFactory.getItemViewType(items[position])

        @Suppress("UNCHECKED_CAST")
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMessageItemViewHolder<MessageListItem> =
            viewHolderFactory.createViewHolder(parent, viewType) as BaseMessageItemViewHolder<MessageListItem>

        override fun onBindViewHolder(holder: BaseMessageItemViewHolder<MessageListItem>, position: Int) {
            val item = items[position]
            holder.bindData(item)
            holder.itemView.setOnLongClickListener {
                showOptions(item)
                true
            }
        }
    }

    init {
        recyclerView.adapter = adapter
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.MATCH_CONSTRAINT).apply {
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
        })
        addView(scrollToBottomButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            bottomToBottom = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
            startToStart = LayoutParams.PARENT_ID
            horizontalBias = 1f
        })
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                scrollToBottomButton.visibility = if (recyclerView.canScrollVertically(1)) VISIBLE else GONE
            }
        })
    }

    fun setMessageOptionItemsFactory(factory: MessageOptionItemsFactory) {
        optionItemsFactory = factory
    }

    fun setMessageViewHolderFactory(factory: MessageListItemViewHolderFactory) {
        viewHolderFactory = factory
        recyclerView.adapter = adapter
    }

    fun setConfirmFlagMessageHandler(handler: (Message, () -> Unit) -> Unit) {
        confirmFlagMessageHandler = handler
    }

    fun setCustomActionHandler(handler: (Message, Map<String, Any>) -> Unit) {
        customActionHandler = handler
    }

    fun setMessageEditHandler(handler: (Message) -> Unit) {
        messageEditHandler = handler
    }

    /** [handler] gets the channel cid and the message replied to. */
    fun setMessageReplyHandler(handler: (String, Message) -> Unit) {
        messageReplyHandler = handler
    }

    /** Set by the view model's binding: opening a thread, and flagging once confirmed. */
    fun setThreadStartHandler(handler: (Message) -> Unit) {
        threadStartHandler = handler
    }

    fun setFlagMessageHandler(handler: (Message) -> Unit) {
        flagMessageHandler = handler
    }

    /** Shows [messages] as seen by [currentUser]; the list follows the newest when it was at the bottom. */
    fun displayMessages(messages: List<Message>, currentUser: User?, inThread: Boolean) {
        val wasAtBottom = !recyclerView.canScrollVertically(1)
        isInThread = inThread
        // Here any non-null currentUser gets the fixed MEMBER_CAPABILITIES set. The library uses
        // the channel's own capabilities as the server reports them.
        ownCapabilities = if (currentUser != null) DefaultMessageOptionItemsFactory.MEMBER_CAPABILITIES else emptySet()
        items = messages.map { MessageListItem(it, isMine = currentUser?.id == it.user.id, currentUser = currentUser) }
        adapter.notifyDataSetChanged()
        if (wasAtBottom) scrollToBottom()
    }

    private fun scrollToBottom() {
        if (items.isNotEmpty()) recyclerView.scrollToPosition(items.size - 1)
    }

    private fun showOptions(item: MessageListItem) {
        if (!style.optionsEnabled) return
        val options = optionItemsFactory.createMessageOptionItems(
            item.message, item.currentUser, isInThread, ownCapabilities, style
        )
        if (options.isEmpty()) return
        // Options appear as a plain AlertDialog list of their texts. The library shows its own
        // message options overlay, with reactions, instead.
        AlertDialog.Builder(context)
            .setItems(options.map { it.optionText }.toTypedArray()) { dialog, which ->
                dialog.dismiss()
                onMessageAction(options[which].messageAction)
            }
            .show()
    }

    private fun onMessageAction(action: MessageAction) {
        when (action) {
            is Reply -> messageReplyHandler(action.message.cid, action.message)
            is ThreadReply -> threadStartHandler(action.message)
            is Edit -> messageEditHandler(action.message)
            is Flag -> confirmFlagMessageHandler(action.message) { flagMessageHandler(action.message) }
            is CustomAction -> customActionHandler(action.message, action.extraProperties)
        }
    }
}
