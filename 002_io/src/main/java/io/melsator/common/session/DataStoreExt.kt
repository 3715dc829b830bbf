package io.melsator.common.session

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

/**
 * Stores the value under the key, or removes the key when the value is null. Suspends until the
 * change is written.
 */
suspend fun <T> DataStore<Preferences>.update(key: Preferences.Key<T>, value: T?) {
    edit { preferences ->
        if (value == null) {
            preferences.remove(key)
        } else {
            preferences[key] = value
        }
    }
}
