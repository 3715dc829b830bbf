/*
 * Forwards an expand event for one ad side bar notification to the bar's listener, together with
 * the item and its bound root view, as a no-argument callback.
 */
package io.melsator.sdk.main.notifications

import io.melsator.sdk.databinding.SlrItemNotificationAdSideBarBinding
import io.melsator.sdk.model.notifications.Notification

internal class AdSideBarExpandListener(
    private val bar: NotificationViewsProvider.NotificationAdSideBar,
    private val item: Notification,
    private val binding: SlrItemNotificationAdSideBarBinding
) : () -> Unit {

    override fun invoke() {
        return bar.listener.onExpand(item, binding.root)
    }

}
