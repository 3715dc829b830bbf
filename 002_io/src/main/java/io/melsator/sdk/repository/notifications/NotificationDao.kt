package io.melsator.sdk.repository.notifications

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.model.notifications.NotificationType
import kotlinx.coroutines.flow.Flow

/**
 * The notification centre's table. Writes are suspending; getNotifications is a Flow that emits
 * again after every change of the table.
 */
@Dao
interface NotificationDao {

    /**
     * @return the row id of the saved notification
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveNotification(item: Notification): Long

    @Delete
    suspend fun deleteNotifications(items: List<Notification>)

    @Delete
    suspend fun deleteNotification(item: Notification)

    @Update
    suspend fun updateNotifications(item: Notification)

    @Query("DELETE FROM notification")
    suspend fun deleteNotifications()

    @Query("DELETE FROM notification WHERE sourceUniqueId = :sourceUniqueId")
    suspend fun deleteNotification(sourceUniqueId: String)

    /**
     * Newest first.
     */
    @Query("SELECT * FROM Notification ORDER BY Notification.id DESC, Notification.date DESC")
    fun getNotifications(): Flow<List<Notification>>

    @Query("SELECT * FROM Notification WHERE sourceUniqueId = :sourceUniqueId")
    suspend fun getNotification(sourceUniqueId: String): Notification?

    @Query("DELETE FROM notification WHERE type IN (:types)")
    suspend fun deleteNotificationsByType(types: List<NotificationType>)

    /**
     * Removes the notifications of the given types and saves the new one, in one transaction.
     */
    @Transaction
    suspend fun clearPredictionsAndSaveNotification(item: Notification, types: List<NotificationType>) {
        deleteNotificationsByType(types)
        saveNotification(item)
    }
}
