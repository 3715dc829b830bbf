/*
 * Forwards a lower-third notification's hide to the provider's listener, passing the item and the
 * view involved.
 */
package io.melsator.sdk.main.notifications

import android.view.View
import io.melsator.sdk.model.notifications.Notification

internal class LowerThirdHideAction(
    private val provider: NotificationViewsProvider,
    private val item: Notification,
    private val view: View
) : () -> Unit {
    override fun invoke() {
        provider.listener.onHide(item, view)
    }
}
