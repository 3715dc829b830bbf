package io.melsator.common.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import io.melsator.sdk.model.games.PredictionVastCache
import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.repository.games.PredictionVastCacheDao
import io.melsator.sdk.repository.notifications.NotificationDao

/**
 * The SDK's database: the notification centre and the per-question ad cache. Version 4; the
 * automatic migration from 3 (AutoMigration_3_4_Impl, spec Migration_3_4) drops the sports tables
 * of the earlier versions. AppDatabase_Impl is the Room implementation Room.databaseBuilder finds
 * by name.
 */
@Database(
    entities = [Notification::class, PredictionVastCache::class],
    version = AppDatabase.VERSION,
)
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {

    abstract fun notificationDao(): NotificationDao

    abstract fun predictionVastCacheDao(): PredictionVastCacheDao

    companion object {
        const val VERSION = 4
        const val DATABASE_NAME = "io.melsator.sdk.db"
    }
}
