/*
 * Keeps a feature flag in a Preferences DataStore and mirrors it into the companion's
 * publicUserName. Creating the instance starts an IO coroutine that collects the store and copies
 * the public-name key, defaulting to false when the key is absent. setFeaturesEnable writes the
 * flag asynchronously through updateValue, and the collector then picks up the new value.
 * instance() creates one object lazily under a lock and returns that object on later calls.
 */
package io.melsator.common.session

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import io.melsator.common.dispatcher.provideCoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SlrFeatures private constructor(private val context: Context) {

    private val Context.dataStore by
    preferencesDataStore(name = "io.melsator.sdk_features")
    private val coroutineScope = provideCoroutineScope(Dispatchers.IO, SlrFeatures::class.simpleName)

    private val KEY_PUBLIC_NAME = booleanPreferencesKey("key_public_name")

    init {
        coroutineScope.launch {
            context.dataStore.data.collect { preferences ->
                publicUserName = preferences[KEY_PUBLIC_NAME] ?: false
            }
        }
    }

    /**
     * Updates the value of a preference for the given key.
     * @param key The preference key to update.
     * @param value The new value to set. If null, the key will be removed.
     */
    private fun <T: Any> updateValue(key: Preferences.Key<T>, value: T?) {
        coroutineScope.launch {
            context.dataStore.edit { preferences ->
                if (value != null) {
                    if (preferences[key] != value) {
                        preferences[key] = value
                    }
                } else if (preferences.contains(key)) {
                    // A removed key reads back as false in the collector.
                    preferences.remove(key)
                }
            }
        }
    }

    fun setFeaturesEnable(features: String, isEnable: Boolean) {
        when(features) {
            // Other feature names are ignored, so passing "key_public_name" with true stores true.
            KEY_PUBLIC_NAME.name -> updateValue(key = KEY_PUBLIC_NAME, value = isEnable)
        }
    }

    companion object {

        /**
         * Stays false until the collector receives the first stored value.
         */
        var publicUserName: Boolean = false

        @Volatile
        private var _instance: SlrFeatures? = null

        /**
         * Later calls return the first instance, even if they pass another Context.
         */
        fun instance(context: Context): SlrFeatures =
            _instance ?: synchronized(this) {
                _instance ?: SlrFeatures(context).also {
                    _instance = it
                }
            }
    }
}
