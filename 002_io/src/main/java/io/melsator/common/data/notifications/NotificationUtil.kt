package io.melsator.common.data.notifications

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import io.melsator.common.session.Session
import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.model.notifications.NotificationType

/**
 * Decides where a notification goes: in the SDK's UI while the app is on screen, as a system
 * notification otherwise, and not at all when the user turned that kind off.
 */
object NotificationUtil {

    /**
     * True while one of the app's activities is at least started (ProcessLifecycleOwner, which
     * needs its androidx.startup initializer or a host that starts it).
     */
    fun isAppInForeground(): Boolean =
        ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    /**
     * Message notifications follow the user's "messages" setting, friend and watch party ones the
     * "friends" setting; every other kind, and a user whose settings aren't loaded, is enabled.
     */
    fun isNotificationEnabled(session: Session, notification: Notification): Boolean {
        val settings = session.clientSettings ?: return true
        return when (notification.type) {
            NotificationType.Chat,
            NotificationType.JoinToChat,
            NotificationType.WaveReply -> settings.messagesNotify != false

            NotificationType.ArrivingFriend,
            NotificationType.WatchParty,
            NotificationType.CreateNewWatchParty,
            NotificationType.JoinedToWatchParty -> settings.friendsNotify != false

            else -> true
        }
    }
}
