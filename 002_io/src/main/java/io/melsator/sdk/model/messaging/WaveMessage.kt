/*
 * Defines a Room table row describing a wave from a chat user, with its sender name, avatar and
 * send time.
 */
package io.melsator.sdk.model.messaging

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * With chatUserId as the primary key, the table holds at most one wave per chat user.
 */
@Entity
data class WaveMessage(
    @PrimaryKey val chatUserId: String,
    val chatId: String,
    val userName: String,
    val userAvatar: String?,
    val sentAt: Date,
)
