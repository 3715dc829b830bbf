/*
 * Room DAO for the AdvertisingData table: it bulk-saves rows, deletes all rows or those with a
 * given parent_id, and reads rows filtered by overlay_type or overlay_name. Every operation is a
 * suspend function, so callers run them from coroutines.
 */
package io.melsator.sdk.repository.advertising

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.melsator.sdk.model.advertising.AdvertisingData
import io.melsator.sdk.model.sdksettings.SdkOverlayType

@Dao
interface AdvertisingDao {

    @Query("DELETE FROM AdvertisingData")
    suspend fun deleteAllAdvertisingSettings()

    /**
     * REPLACE removes the conflicting row and inserts the new one, so saving an existing key
     * overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveAdvertisings(items: List<AdvertisingData>)

    @Query("DELETE FROM AdvertisingData WHERE parent_id=:id")
    suspend fun deleteAdvertisingSettings(id: String)

    @Query("SELECT * FROM AdvertisingData WHERE overlay_type =:type")
    suspend fun getAdvertisingByOverlay(type: SdkOverlayType): List<AdvertisingData>

    @Query("SELECT * FROM AdvertisingData WHERE overlay_name =:overlayName")
    suspend fun getAdvertisingByOverlayName(overlayName: String): List<AdvertisingData>
}
