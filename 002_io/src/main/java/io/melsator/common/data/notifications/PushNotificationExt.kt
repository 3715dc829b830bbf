package io.melsator.common.data.notifications

import io.melsator.sdk.model.messaging.ChatMessage
import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.model.notifications.NotificationType
import java.util.Date

/**
 * Separates the topic id from the message's seq in a chat message's source id; topic ids
 * (grp..., p2p..., usr...) never contain it.
 */
private const val MESSAGE_SOURCE_SEPARATOR = ':'

/**
 * The source id of one chat message: its topic id and its seq, e.g. "grpAbc:12".
 */
internal fun ChatMessage.messageSourceId(): String = "$topicId$MESSAGE_SOURCE_SEPARATOR$seqId"

/**
 * The topic id a message source id names ("grpAbc:12" gives "grpAbc"); an id without a seq is
 * returned as it is. The system notifications of one topic share it as their tag, so that
 * clearNotifications(topicId) finds them.
 */
internal fun String.fromMessageSourceId(): String = substringBefore(MESSAGE_SOURCE_SEPARATOR)

/**
 * The notification a pushed chat message shows: the sender's name (when the push carries the
 * sender) over the message text, at the message's time (or now), sourced from this message.
 */
internal fun ChatMessage.toNotification(type: NotificationType): Notification = Notification(
    title = sender?.chatName,
    description = text,
    type = type,
    date = date ?: Date(),
    sourceUniqueId = messageSourceId()
)
