/*
 * Pairs a notification list with a reset flag, which is false when omitted.
 */
package io.melsator.sdk.main

import io.melsator.sdk.model.notifications.Notification

internal data class NotificationsState(
        val list: List<Notification>,
        val reset: Boolean = false
)
