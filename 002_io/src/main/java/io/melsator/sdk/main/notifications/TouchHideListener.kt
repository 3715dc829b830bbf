/*
 * Reports a touch on a notification view to the provider listener as a hide of that notification.
 */
package io.melsator.sdk.main.notifications

import android.view.View
import io.melsator.sdk.model.notifications.Notification

internal class TouchHideListener(
    private val provider: NotificationViewsProvider,
    private val notification: Notification
) : (View) -> Unit {
    override fun invoke(view: View) {
        provider.listener.onHide(notification, view)
    }
}
