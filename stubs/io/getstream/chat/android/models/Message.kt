/*
 * Stand-in for io.getstream.chat.android.models.Message: a message of a channel.
 */
package io.getstream.chat.android.models

import java.util.Date

data class Message(
    val id: String = "",
    val cid: String = "",
    val text: String = "",
    val user: User = User(),
    val parentId: String? = null,
    val replyToId: String? = null,
    val createdAt: Date? = null,
)
