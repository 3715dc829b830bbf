/*
 * Holds notification timing constants and filters the notification list for the current screen and
 * orientation. A qualifying game onboarding or end notification is shown alone. Otherwise,
 * GameOnboarding items are always dropped, and game or promotion items are also dropped on the
 * games onboarding screen.
 */
package io.melsator.sdk.main.notifications

import io.melsator.sdk.R
import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.model.notifications.NotificationType

private const val DISMISS_INTERVAL = 10_000L
private const val GAMES_DISMISS_INTERVAL = 30_000L
private const val PREDICTIONS_RESULT_DISMISS_INTERVAL = 14_000L
private const val ANIMATION_DURATION = 350L
const val TAG = "NotificationsLayout"

fun List<Notification>.filterNotifications(
    destinationId: Int?,
    isScreenPortrait: Boolean
): List<Notification> {
    // A game onboarding/end notification, when one may be shown on the current screen, replaces all others
    val gameEndNotification = this.find {
        (it.type == NotificationType.GameOnboarding ||
                it.type == NotificationType.GameEnd) && (
                !isScreenPortrait && destinationId == R.id.fragmentHome ||
                        isScreenPortrait &&
                        !listOf(
                            R.id.fragmentGamesOnboarding,
                            R.id.fragmentGamesInvite,
                            R.id.fragmentUserName,
                            R.id.fragmentWatchParty
                        ).contains(destinationId)
                )
    }
    // find returns the first match only. For example, in landscape on fragmentHome, a GameEnd
    // followed by two chat items gives just the GameEnd.
    return if (gameEndNotification != null) {
        listOf(gameEndNotification)
    } else {
        filterNot {
            destinationId == R.id.fragmentGamesOnboarding && isGameOrPromotionNotification(it.type)
        }.filterNot {
            it.type == NotificationType.GameOnboarding
        }
    }
}
