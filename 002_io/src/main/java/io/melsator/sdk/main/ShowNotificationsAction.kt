/*
 * Suspending action that pushes a notification list into the notifications view and rebalances the
 * floating buttons around it. A null list falls back to the view model's current notifications,
 * filtered with a NotificationListFilter for this fragment. Outside Silent mode, the list passes
 * through the fragment's notification mode filter and then through filterNotifications for the
 * current overlay destination and orientation. Only after that is it displayed.
 */
package io.melsator.sdk.main

import io.melsator.common.extensions.gone
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.games.question.view.hasSinglePredictionNotification
import io.melsator.sdk.main.notifications.filterNotifications
import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.model.notifications.NotificationType

/**
 * Show notification action reflects updating notification list.
 * List of notification will be filtered by num of filters,
 * also that action manage visibility of [binding.slStreamBtn].
 */
internal class ShowNotificationsAction(
        private val list: List<Notification>?,
        private val fragment: MelsaTorFragment
) {
    suspend operator fun invoke() {
        // A list that is passed in, even an empty one, is used as is, without the fragment filter.
        val notificationList = list ?: filterNotification(
                unfilteredList = fragment.viewModel.currentState.notifications,
                filter = NotificationListFilter(fragment)
        )

        SLRLog.i("MelsaTorFragment", "showNotifications list $notificationList")
        val binding = fragment.binding
        // in Silent mode the notifications view is cleared and hidden

        if (fragment.inAppNotificationsMode == SLRAppHost.NotificationMode.Silent) {
            binding.slNotificationsView.update(emptyList())
            binding.slNotificationsView.gone()
        } else {
            val isScreenPortrait = fragment.requireContext().isScreenPortrait()
            val notificationListToShow = with(fragment) { notificationList.applyNotificationModeFilter() }
            val currentDestinationId = fragment.overlayNavigator?.currentDestination?.id
            val notifications = notificationListToShow.filterNotifications(
                    destinationId = currentDestinationId,
                    isScreenPortrait = isScreenPortrait,
            ).toMutableList()
            SLRLog.i(
                    "MelsaTorFragment",
                    "showNotifications inAppNotificationsMode ${fragment.inAppNotificationsMode} " +
                            " notifications $notifications"
            )

            // An empty result delays the whos watching update by 200, while a non-empty one passes
            // 0.
            val delay = if (notifications.isEmpty()) 200L else 0L

            fragment.whosWatchingVisibility(translateAnimation = true, time = delay)
            if (isScreenPortrait) {
                // For example, if hasSinglePredictionNotification is true or the menu is shown,
                // both calls get true; an empty list only passes true to showLaunchButton.
                if (notifications.isNotEmpty()) {
                    val hasSinglePrediction = notifications.hasSinglePredictionNotification()
                    fragment.showLaunchButton(fragment.isLaunchButtonEnabled && (hasSinglePrediction || fragment.isMenuShown()))
                    binding.slStreamBtn.animate(hasSinglePrediction || fragment.isMenuShown())
                } else {
                    fragment.showLaunchButton()
                }
            }

            // chat notifications are dismissed while the messenger overlay is open
            if (fragment.overlayNavigator?.isMessengerOverlayOpen() == true) {
                // Chat items are taken out of the displayed list and also passed to
                // dismissNotifications.
                val toRemove = notifications.filter { it.type == NotificationType.Chat }
                notifications.removeAll(toRemove)
                fragment.viewModel.dismissNotifications(toRemove)
            }

            // The view is updated after the removal, so it never gets the chat items removed
            // above, and the tooltips are rechecked against the new content.
            binding.slNotificationsView.update(notifications)
            fragment.checkTooltipUpdates()
        }
    }
}
