package io.melsator.sdk.main

import io.melsator.sdk.model.notifications.Notification

/**
 * Keeps the notifications the main screen may show: those the host's in-app notifications mode
 * lets through.
 */
internal class NotificationListFilter(private val fragment: MelsaTorFragment) : (Notification) -> Boolean {
    override fun invoke(notification: Notification): Boolean =
        with(fragment) { listOf(notification).applyNotificationModeFilter().isNotEmpty() }
}

@JvmName("filterNotificationList")
internal fun List<Notification>.filterNotification(notificationFilter: (Notification) -> Boolean): List<Notification> =
    filter(notificationFilter)

internal fun filterNotification(
    unfilteredList: List<Notification>,
    filter: (Notification) -> Boolean
): List<Notification> = unfilteredList.filter(filter)
