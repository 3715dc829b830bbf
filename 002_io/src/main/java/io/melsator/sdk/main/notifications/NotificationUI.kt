/*
 * Wraps a notification with optional media for display, copying its type and source id and trying
 * to parse its data JSON as a question notification.
 */
package io.melsator.sdk.main.notifications

import io.melsator.sdk.ad.model.AdUi.MediaContent
import io.melsator.sdk.model.games.QuestionNotification
import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.model.notifications.NotificationType

data class NotificationUI(
    val notification: Notification,
    val mediaContent: MediaContent?,
    val isSendToSuccess: Boolean? = null
) {
    val type: NotificationType = notification.type
    val sourceUniqueId: String = notification.sourceUniqueId
    /**
     * Any exception from parsing becomes null instead of failing construction, so notifications
     * whose data is not a question still build.
     */
    val questionNotification: QuestionNotification? =
        runCatching { QuestionNotification.deserialize(notification.dataJson) }.getOrNull()
}
