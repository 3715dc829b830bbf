/*
 * Provides a persistent device identifier and readable OS and model strings. getId returns a UUID
 * string saved in a preferences DataStore; on first use it derives one from the Android ID, or
 * generates a random one, and saves it so later calls reuse it.
 */
package io.melsator.common.data.identifier

import android.content.Context
import android.os.Build
import android.provider.Settings
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import io.melsator.common.session.update
import io.melsator.common.utils.SLRLog
import java.util.UUID
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class DeviceInfoManager(private val context: Context) {
    /**
     * Serializes first-time creation so concurrent callers on this instance store one id.
     */
    private val mutex = Mutex()

    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
        name = "io.melsator.sdk_device_id",
        produceMigrations = { emptyList() },
    )

    val os = "android ${Build.VERSION.RELEASE}"
    /**
     * For example, manufacturer "Google" and model "Pixel 7" give "Google/Pixel 7".
     */
    val name = Build.MANUFACTURER?.let {
        "$it/${Build.MODEL ?: UNKNOWN}"
    } ?: UNKNOWN

    private suspend fun loadDeviceId(): String? {
        // Reads only the first snapshot, giving the stored value or null if never written.
        return context.dataStore.data.map { it[KEY_DEVICE_UUID] }.firstOrNull()
    }

    private fun loadAndroidId(): String? {
        return try {
            val androidId =
                Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            // Hashes the Android ID into a name-based UUID, so one Android ID always yields the
            // same string; a null ID throws and is caught below.
            val androidIdUUID = UUID.nameUUIDFromBytes(androidId.toByteArray())
            SLRLog.d("DeviceInfoManager", "AndroidID is available: $androidId $androidIdUUID")
            androidIdUUID.toString()
        } catch (e: Exception) {
            SLRLog.d("DeviceInfoManager", "AndroidID is not available")
            null
        }
    }

    // Stored id first; otherwise, under the lock, re-check and persist the Android id or a random UUID.
    fun getId() = runBlocking {
        (loadDeviceId() ?: mutex.withLock {
            // Re-reads inside the lock to pick up an id another caller saved while this one
            // waited.
            loadDeviceId() ?: (loadAndroidId() ?: UUID.randomUUID().toString()).apply {
                context.dataStore.update(KEY_DEVICE_UUID, this)
            }
        }).apply {
            SLRLog.d("DeviceInfoManager", "AndroidID $this")
        }
    }

    companion object {
        private const val ANDROID_OS: String = "android"
        private const val UNKNOWN: String = "Unknown"

        private val KEY_DEVICE_UUID = stringPreferencesKey("device_uuid")
    }
}
