package io.melsator.sdk.repository.notifications

import io.melsator.sdk.model.notifications.Notification
import kotlinx.coroutines.flow.Flow

/**
 * The notification centre's store. Writes return at once and complete in the background.
 */
interface NotificationRepo {

    /**
     * Newest first; emits again after every change.
     */
    fun getNotifications(): Flow<List<Notification>>

    fun saveNotification(notification: Notification)

    /**
     * Removes the games' onboarding banner notifications.
     */
    fun deletePredictionOnboardingNotifications()
}
