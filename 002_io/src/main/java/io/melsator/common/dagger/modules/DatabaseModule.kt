/*
 * Builds the single Room AppDatabase, stored as database.db. With destructive fallback, a schema
 * version change that has no migration drops and recreates the tables, and the stored rows are
 * lost.
 */
package io.melsator.common.dagger.modules

import android.content.Context
import androidx.room.Room
import dagger.Module
import dagger.Provides
import io.melsator.common.data.database.AppDatabase
import javax.inject.Singleton

@Module
class DatabaseModule {

    @Singleton
    @Provides
    fun database(context: Context): AppDatabase {
        return Room.databaseBuilder(context, AppDatabase::class.java, "database.db")
            .fallbackToDestructiveMigration()
            .build()
    }
}
