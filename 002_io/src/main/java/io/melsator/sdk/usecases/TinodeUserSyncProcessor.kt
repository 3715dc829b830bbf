/*
 * Keeps one shared set of synced user IDs, which callers add to, copy out as a list, or clear.
 */
package io.melsator.sdk.usecases

import java.util.Collections
import java.util.HashSet
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TinodeUserSyncProcessor @Inject constructor() {
    /**
     * The synchronized wrapper serializes concurrent adds, and each ID is stored only once.
     */
    private val usersSynced = Collections.synchronizedSet(HashSet<String>())

    fun getSyncedUsers(): List<String> {
        // Returns a copy, so later adds don't change it.
        return usersSynced.toList()
    }

    fun userSynced(userId: String) {
        // Only user topics ("usr" prefix) are tracked
        if (userId.startsWith("usr")) {
            usersSynced.add(userId)
        }
    }

    fun clear() {
        usersSynced.clear()
    }
}
