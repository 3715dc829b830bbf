/*
 * Backs the notification centre with the Room table. Reads hand back the DAO's Flow unchanged.
 * Each write is launched as its own coroutine in a scope built on the io dispatcher, so a caller
 * returns before the row is written or removed.
 */
package io.melsator.sdk.repository.notifications

import io.melsator.common.data.database.AppDatabase
import io.melsator.common.dispatcher.CoroutineDispatcherProvider
import io.melsator.common.dispatcher.provideCoroutineScope
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.model.notifications.NotificationType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * NotificationRepo over the database's NotificationDao; writes run on the io dispatcher.
 */
class NotificationRepoImpl(
    database: AppDatabase,
    dispatcherProvider: CoroutineDispatcherProvider,
) : NotificationRepo {

    private val dao = database.notificationDao()

    private val scope = provideCoroutineScope(dispatcherProvider.io, TAG)

    /**
     * Returned as is rather than launched in the scope: the collector runs the query, and Room
     * emits again after each change to the table.
     */
    override fun getNotifications(): Flow<List<Notification>> = dao.getNotifications()

    override fun saveNotification(notification: Notification) {
        scope.launch {
            // Because the DAO uses the REPLACE strategy, a notification whose key already exists
            // overwrites that row. The returned row id is only logged.
            val id = dao.saveNotification(notification)
            SLRLog.d(TAG, "saved notification id=$id type=${notification.type}")
        }
    }

    override fun deletePredictionOnboardingNotifications() {
        scope.launch {
            // Only GameOnboarding rows are deleted; notifications of every other type stay.
            dao.deleteNotificationsByType(listOf(NotificationType.GameOnboarding))
        }
    }

    private companion object {
        const val TAG = "NotificationRepo"
    }
}
