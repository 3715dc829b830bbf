/*
 * Stand-in for io.getstream.chat.android.models.Mute: user has muted target.
 */
package io.getstream.chat.android.models

import java.util.Date

data class Mute(
    val user: User,
    val target: User,
    val createdAt: Date = Date(),
)
