/*
 * Tracks what the navigator shows on screen: a main and a top overlay layer, each with a shown
 * flag, open time, overlay type and destination id, plus the notifications now displayed, keyed by
 * id. When reporting the current overlay and open time, the top layer wins over the main one.
 */
package io.melsator.sdk.main

import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.model.notifications.NotificationType

internal data class MelsaTorNavigatorState(
    var isShown: Boolean = false,
    var isTopShown: Boolean = false,
    var openedAt: Long = 0,
    var topOpenedAt: Long = 0
) {
    /**
     * Keyed by id widened to Long, so showing the same id again replaces its type rather than
     * adding an entry.
     */
    val notificationsShown = mutableMapOf<Long, NotificationType>()
    var overlay: SLRAppHost.OverlayType? = null
    var topOverlay: SLRAppHost.OverlayType? = null
    var currentTopDestinationId: Int? = null
    var currentDestinationId: Int? = null

    val notificationsTypeShown get() = notificationsShown.values.toSet()
    /**
     * For example, openedAt 100 and topOpenedAt 250 give 250.
     */
    val openedTime get() = maxOf(openedAt, topOpenedAt)

    fun notificationShown(notification: Notification) {
        // A notification with a null id is never recorded, so removing it has no effect either.
        notification.id?.let {
            notificationsShown[it.toLong()] = notification.type
        }
    }

    fun notificationRemoved(notification: Notification) {
        notification.id?.let {
            notificationsShown.remove(it.toLong())
        }
    }

    fun notificationRemoved(notifications: List<Notification>) {
        notifications.forEach { notification ->
            notification.id?.let {
                notificationsShown.remove(it.toLong())
            }
        }
    }

    fun isAnyOverlayShown() = isShown || isTopShown

    fun currentOverlay(): SLRAppHost.OverlayType? {
        // The top overlay wins whenever it is set, even while isTopShown is false.
        return topOverlay ?: overlay
    }
}
