/*
 * Stand-in for io.getstream.chat.android.ui.ChatUI (Stream Chat UI components; their client is not
 * served): the UI's shared settings; the SDK reads the channel name formatter.
 */
package io.getstream.chat.android.ui

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.User

fun interface ChannelNameFormatter {
    fun formatChannelName(channel: Channel, currentUser: User?): String

    companion object {
        /** The channel's name, else the names of the other authors in it, else its id. */
        fun defaultFormatter(): ChannelNameFormatter = ChannelNameFormatter { channel, currentUser ->
            channel.name.ifBlank {
                channel.messages.map { it.user }.filter { it.id != currentUser?.id }.map { it.name.ifEmpty { it.id } }
                    .distinct().joinToString().ifBlank { channel.id }
            }
        }
    }
}

object ChatUI {
    @JvmStatic
    var channelNameFormatter: ChannelNameFormatter = ChannelNameFormatter.defaultFormatter()
}
