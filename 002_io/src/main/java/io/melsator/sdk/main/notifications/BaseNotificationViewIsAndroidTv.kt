/*
 * Reports, as a Boolean-returning function object, whether the notification view's root sits in an
 * Android TV context.
 */
package io.melsator.sdk.main.notifications

import io.melsator.common.extensions.isAndroidTv

internal class BaseNotificationViewIsAndroidTv(
    private val view: NotificationViewsProvider.BaseNotificationView
) : () -> Boolean {

    override fun invoke(): Boolean {
        return view.binding.root.context.isAndroidTv()
    }

}
