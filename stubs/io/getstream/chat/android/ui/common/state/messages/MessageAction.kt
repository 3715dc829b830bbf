/*
 * Stand-in for io.getstream.chat.android.ui.common.state.messages (Stream Chat UI components,
 * whose client is not served): the actions a user picks for a message and the list's modes.
 */
package io.getstream.chat.android.ui.common.state.messages

import io.getstream.chat.android.models.Message

/** What the user asked to do with [message]. */
sealed class MessageAction {
    abstract val message: Message
}

data class Reply(override val message: Message) : MessageAction()

data class ThreadReply(override val message: Message) : MessageAction()

data class Edit(override val message: Message) : MessageAction()

data class Flag(override val message: Message) : MessageAction()

/** An action of the integrating app; [extraProperties] say what it is. */
data class CustomAction(
    override val message: Message,
    val extraProperties: Map<String, Any> = emptyMap(),
) : MessageAction()

/** Whether the list shows the channel or the thread under [MessageThread.parentMessage]. */
sealed class MessageMode {
    object Normal : MessageMode()
    data class MessageThread(val parentMessage: Message) : MessageMode()
}
