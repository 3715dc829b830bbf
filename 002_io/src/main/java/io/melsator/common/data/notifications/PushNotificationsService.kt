/*
 * Turns push data maps into Android system notifications grouped by chat topic, and queues a
 * background worker for each handled push. handlePushMessage does nothing unless the session is
 * logged in. It decodes the "extra" JSON into a message and a head payload, builds a Notification,
 * and drops P2P pushes and group pushes whose seqId is 0. It then calls showSystemNotification,
 * which calls updateSummary to post a group summary before posting the child notification.
 * clearNotifications cancels by topic id, using the id that updateSummary gives the summary.
 */
package io.melsator.common.data.notifications

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import io.melsator.common.data.workes.OnPushMessageWorker
import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.json
import io.melsator.sdk.R
import io.melsator.sdk.SLRDeepLink
import io.melsator.sdk.deeplink.DeepLinkHandler
import io.melsator.sdk.deeplink.DeepLinkRoute
import io.melsator.sdk.model.messaging.ChatMessage
import io.melsator.sdk.model.messaging.ChatMessageHeadPayload
import io.melsator.sdk.model.messaging.isWave
import io.melsator.sdk.model.messaging.isGroupTopic
import io.melsator.sdk.model.messaging.isP2PTopic
import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.model.notifications.NotificationType
import io.melsator.sdk.model.notifications.deepLink
import io.melsator.sdk.repository.messaging.MessagingRepo

class PushNotificationsService(
    private val context: Context,
    private val session: Session,
    private val messagingRepo: MessagingRepo
) {
    companion object {
        /**
         * Returns true only when "category" is present and equals one of the two listed values. A
         * missing key gives false.
         */
        fun isMelsaTorPush(data: Map<String, String>): Boolean {
            return data.containsKey("category") && arrayOf("sl_chat", "sl_watch_party").contains(data.get("category"))
        }
    }

    @SuppressLint("MissingPermission")
    private fun showSystemNotification(notification: Notification, payload: SLRDeepLink.Payload? = null, groupKey: String? = null) {
        // Long ids are truncated by toInt. The same number is the PendingIntent request code, so
        // each notification keeps its own intent extras under FLAG_UPDATE_CURRENT.
        val notificationId = notification.id?.toInt() ?: notification.hashCode()
        val intent = DeepLinkHandler.buildDeepLinkIntent(context, DeepLinkRoute.MAIN, notification.deepLink, payload)

        val pendingIntent = PendingIntent.getActivity(
            context,
            notificationId,
            intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        )

        val notificationBuilder =
            NotificationCompat.Builder(context, "melsator_high")
                .setSmallIcon(R.drawable.slr_ic_logo)
                .setColor(ContextCompat.getColor(context, R.color.slr_push_color))
                .setAutoCancel(true)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setContentTitle(notification.title)
                .setContentText(notification.description)

        if (pendingIntent != null) {
            notificationBuilder.setContentIntent(pendingIntent)
        }

        if (groupKey != null) {
            // The group key is prefixed with the package name the same way as in updateSummary, so
            // the child and its summary join one group.
            notificationBuilder.setGroup(context.packageName + "." + groupKey)
        }

        // The summary is refreshed before the child on every call, so the group keeps a current
        // title and text.
        updateSummary(notification, groupKey, pendingIntent)
        NotificationManagerCompat.from(context).notify(
            getNotificationTag(notification.sourceUniqueId.fromMessageSourceId()),
            notificationId,
            notificationBuilder.build()
        )
    }

    @SuppressLint("MissingPermission")
    private fun updateSummary(notification: Notification, groupKey: String? = null, pendingIntent: PendingIntent?) {
        // The summary does not alert on its own because of GROUP_ALERT_CHILDREN and
        // setOnlyAlertOnce. Sound and vibration come from the child notifications.
        val notificationBuilder =
            NotificationCompat.Builder(context, "melsator_high")
                .setSmallIcon(R.drawable.slr_ic_logo)
                .setColor(ContextCompat.getColor(context, R.color.slr_push_color))
                .setGroupSummary(true)
                .setAutoCancel(true)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setContentTitle(notification.title)
                .setContentText(notification.description)
                .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN)
                .setOnlyAlertOnce(true)

        if (pendingIntent != null) {
            notificationBuilder.setContentIntent(pendingIntent)
        }

        if (groupKey != null) {
            notificationBuilder.setGroup(context.packageName + "." + groupKey)
        }

        // The summary id is groupKey.hashCode(). A null groupKey hashes to 0 in Kotlin.
        // clearNotifications computes the same id from a topic id.
        NotificationManagerCompat.from(context).notify(
            getNotificationTag(notification.sourceUniqueId.fromMessageSourceId()),
            groupKey.hashCode(),
            notificationBuilder.build()
        )
    }


    /**
     * No separator is added: package "com.app" with id "abc" gives the tag
     * "com.appMelsaTor_abc".
     */
    private fun getNotificationTag(id: String) = context.packageName + "MelsaTor_" + id


    fun handlePushMessage(data: Map<String, String>) {
        if (!session.isLoggedIn()) return

        // A parse failure yields null, and a stack trace is logged only for non-empty text. Any
        // other category yields null without parsing.
        val message: ChatMessage? = when (data["category"]) {
            "sl_chat", "sl_watch_party" -> data["extra"]?.let { extra ->
                runCatching { json.decodeFromString(ChatMessage.serializer(), extra) }
                    .onFailure {
                        if (extra.isNotEmpty()) {
                            SLRLog.w("JsonUtil", "json parsing exception:  $extra")
                            it.printStackTrace()
                        }
                    }
                    .getOrNull()
            }
            else -> null
        }
        // The same "extra" text is decoded a second time, this time as the head payload used to
        // choose the deep-link target.
        val payload: ChatMessageHeadPayload? = when (data["category"]) {
            "sl_chat", "sl_watch_party" -> data["extra"]?.let { extra ->
                runCatching { json.decodeFromString(ChatMessageHeadPayload.serializer(), extra) }
                    .onFailure {
                        if (extra.isNotEmpty()) {
                            SLRLog.w("JsonUtil", "json parsing exception:  $extra")
                            it.printStackTrace()
                        }
                    }
                    .getOrNull()
            }
            else -> null
        }
        val type = when (data["category"]) {
            "sl_chat" -> NotificationType.Chat
            "sl_watch_party" -> NotificationType.WatchParty
            else -> NotificationType.Unset
        }
        val notification = if (message != null) message.toNotification(type).apply {
            // For chat, the seqId is added so each message gets its own id: a topic hash of 100
            // and seqId 5 give 105. For watch party, the id is one per topic, so a later push
            // replaces an earlier one.
            id = if (type == NotificationType.Chat) (message.topicId.hashCode() + message.seqId) else message.topicId.hashCode().toLong()
        } else Notification(
            type = type
        )
        // A wave payload links to its event id and any other decoded payload links by notification
        // type. A failed decode gives no payload.
        val linkPayload = when (payload) {
            is ChatMessageHeadPayload -> {
                when {
                    payload.isWave() -> SLRDeepLink.Payload.Wave(payload.head?.eventId)
                    else -> SLRDeepLink.Payload.Notification(type)
                }
            }

            else -> null
        }
        // Pushes without a parsed message share the "general_group" key for grouping and for the
        // mute lookup.
        val topicId = message?.topicId ?: "general_group"
        // Title and body sent in the push map override the ones taken from the parsed message.
        data["title"]?.let { notification.title = it }
        data["body"]?.let { notification.description = it }
        SLRLog.i("PushNotificationsService", "handlePush $data")
        // These returns end the call before the worker is enqueued, so filtered pushes leave no
        // analytics.
        if (message != null && type == NotificationType.Chat) {
            if (message.topicId.isP2PTopic()) return
            if (message.topicId.isGroupTopic() && message.seqId == 0L) return

            // For join and leave events the description is rebuilt from a string resource, with
            // the notification title as its format argument.
            val subtype = message.head?.get("x-slr-subtype") as? String
            if (subtype == "left_chat") {
                notification.description = context.getString(R.string.slr_chat_user_left, notification.title)
            } else if (subtype == "join_chat") {
                notification.description = context.getString(R.string.slr_chat_user_joined, notification.title)
            }
        }
        val isAppInForeground = NotificationUtil.isAppInForeground()
        // Notifications are shown only while the app is in the background and notifications are
        // enabled for this case.
        val needSend = NotificationUtil.isNotificationEnabled(session, notification) && !isAppInForeground
        // An unknown mute state counts as not muted.
        val isMuted: Boolean = messagingRepo.isTopicMuted(topicId) ?: false
        SLRLog.i("PushNotificationsService", "isMuted $isMuted")
        if (needSend && !isMuted) {
            showSystemNotification(notification, linkPayload, topicId)
        }
        // The worker is enqueued even when nothing was shown. topic_id is null when no message was
        // parsed.
        WorkManager.getInstance(context)
            .enqueue(
                OneTimeWorkRequestBuilder<OnPushMessageWorker>()
                    .setInputData(workDataOf("need_send_analytics" to needSend, "notification_type" to type.name, "topic_id" to message?.topicId, "is_app_in_foreground" to isAppInForeground))
                    .build()
            )
    }

    /**
     * Cancels the notification with the topic's tag and id topicId.hashCode(), the id that
     * updateSummary gives the summary.
     */
    fun clearNotifications(topicId: String) {
        NotificationManagerCompat.from(context).cancel(
            getNotificationTag(topicId),
            topicId.hashCode()
        )
    }
}

/**
 * The system notification a chat or watch party push shows for its message: the message text as
 * description (the push's own title and body replace title and description when it sends them),
 * and the message itself, named by its topic and sequence id, as source.
 */
private fun ChatMessage.toNotification(type: NotificationType): Notification = Notification(
    description = text,
    type = type,
    sourceUniqueId = messageSourceId(topicId, seqId),
)

private const val MESSAGE_SOURCE_SEPARATOR = ':'

/**
 * The source id of one message of a topic: "<topicId>:<seqId>".
 */
internal fun messageSourceId(topicId: String, seqId: Long): String = "$topicId$MESSAGE_SOURCE_SEPARATOR$seqId"

/**
 * The topic a source id names: the topic part of a message's source id (messageSourceId); any other
 * source id (a topic, a question) is returned as it is.
 */
internal fun String.fromMessageSourceId(): String =
    if (substringAfterLast(MESSAGE_SOURCE_SEPARATOR, "").toLongOrNull() != null) {
        substringBeforeLast(MESSAGE_SOURCE_SEPARATOR)
    } else {
        this
    }
