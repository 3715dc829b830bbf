/*
 * Builds display wrappers from notifications and reads a wrapper's parsed question options as a
 * type the caller chooses.
 */
@file:JvmName("NotificationUIKt")

package io.melsator.sdk.main.notifications

import io.melsator.sdk.ad.model.AdUi.MediaContent
import io.melsator.sdk.model.notifications.Notification

fun Notification.toNotificationUI(mediaContent: MediaContent? = null): NotificationUI {
    return NotificationUI(
        notification = this, mediaContent = mediaContent, isSendToSuccess = null
    )
}

/**
 * Returns null when the data did not parse as a question or when its options are not a T.
 */
inline fun <reified T : Any> NotificationUI.optionsAs(): T? =
    questionNotification?.options as? T
