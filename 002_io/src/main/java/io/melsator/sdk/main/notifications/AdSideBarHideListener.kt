/*
 * Forwards a hide event for one ad side bar notification to the bar's listener, passing the item
 * and its bound root view.
 */
package io.melsator.sdk.main.notifications

import io.melsator.sdk.databinding.SlrItemNotificationAdSideBarBinding
import io.melsator.sdk.model.notifications.Notification

internal class AdSideBarHideListener(
    private val bar: NotificationViewsProvider.NotificationAdSideBar,
    private val item: Notification,
    private val binding: SlrItemNotificationAdSideBarBinding
) : () -> Unit {

    override fun invoke() {
        return bar.listener.onHide(item, binding.root)
    }

}
