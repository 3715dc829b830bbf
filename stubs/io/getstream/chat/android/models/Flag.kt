/*
 * Stand-in for io.getstream.chat.android.models.Flag: user reported the message targetMessageId.
 */
package io.getstream.chat.android.models

import java.util.Date

data class Flag(
    val user: User,
    val targetMessageId: String,
    val createdAt: Date = Date(),
)
