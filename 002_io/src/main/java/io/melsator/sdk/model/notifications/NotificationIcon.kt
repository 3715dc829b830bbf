package io.melsator.sdk.model.notifications

/**
 * The icon of a notification, described by its meta values (for example its url and colors).
 * Stored in the Notification table's meta column.
 */
data class NotificationIcon(
    val meta: Map<String, String>
)
