/*
 * Stand-in for Stream Chat UI's message options (io.getstream.chat.android.ui.feature.messages
 * .list.options.message; the components' client is not served): the items a long press on a
 * message offers, and the factory that builds them.
 */
package io.getstream.chat.android.ui.feature.messages.list.options.message

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.R
import io.getstream.chat.android.ui.common.state.messages.Edit
import io.getstream.chat.android.ui.common.state.messages.Flag
import io.getstream.chat.android.ui.common.state.messages.MessageAction
import io.getstream.chat.android.ui.common.state.messages.Reply
import io.getstream.chat.android.ui.common.state.messages.ThreadReply
import io.getstream.chat.android.ui.feature.messages.list.MessageListViewStyle

/** One option of a message: its label, its icon and the action it starts. */
data class MessageOptionItem(
    val optionText: String,
    val optionIcon: Drawable,
    val messageAction: MessageAction,
)

/** Builds the options of a selected message. */
interface MessageOptionItemsFactory {
    fun createMessageOptionItems(
        selectedMessage: Message,
        currentUser: User?,
        isInThread: Boolean,
        ownCapabilities: Set<String>,
        style: MessageListViewStyle,
    ): List<MessageOptionItem>
}

/**
 * The default options: reply, thread reply (outside a thread), edit for the user's own messages
 * and flag for the others', each only when the capabilities allow it.
 */
open class DefaultMessageOptionItemsFactory(private val context: Context) : MessageOptionItemsFactory {
    override fun createMessageOptionItems(
        selectedMessage: Message,
        currentUser: User?,
        isInThread: Boolean,
        ownCapabilities: Set<String>,
        style: MessageListViewStyle,
    ): List<MessageOptionItem> {
        val isOwn = currentUser != null && currentUser.id == selectedMessage.user.id
        val icon = AppCompatResources.getDrawable(context, android.R.drawable.ic_menu_edit)!!
        return listOfNotNull(
            item(R.string.stream_ui_message_list_reply, icon, Reply(selectedMessage))
                .takeIf { CAPABILITY_QUOTE in ownCapabilities },
            item(R.string.stream_ui_message_list_thread_reply, icon, ThreadReply(selectedMessage))
                .takeIf { !isInThread && CAPABILITY_THREAD in ownCapabilities },
            item(R.string.stream_ui_message_list_edit_message, icon, Edit(selectedMessage))
                .takeIf { isOwn && CAPABILITY_UPDATE_OWN in ownCapabilities },
            item(R.string.stream_ui_message_list_flag_message, icon, Flag(selectedMessage))
                .takeIf { !isOwn && CAPABILITY_FLAG in ownCapabilities },
        )
    }

    private fun item(textRes: Int, icon: Drawable, action: MessageAction) =
        MessageOptionItem(context.getString(textRes), icon.constantState?.newDrawable()?.mutate() ?: icon, action)

    companion object {
        const val CAPABILITY_QUOTE = "quote-message"
        const val CAPABILITY_THREAD = "send-reply"
        const val CAPABILITY_UPDATE_OWN = "update-own-message"
        const val CAPABILITY_FLAG = "flag-message"

        /** What a connected member of a channel may do. */
        val MEMBER_CAPABILITIES = setOf(CAPABILITY_QUOTE, CAPABILITY_THREAD, CAPABILITY_UPDATE_OWN, CAPABILITY_FLAG)
    }
}
