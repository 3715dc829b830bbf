/*
 * Carries the leaderboard screen's two arguments and converts them to and from a Bundle and a
 * SavedStateHandle. Both writers store the values under the keys "selectLeaderboard" and
 * "lastVisibleHistoryItem", and both readers look them up under those same keys. A round trip
 * through either form therefore gives back an equal object. An absent key is read as false or 0,
 * matching the constructor defaults.
 */
package io.melsator.sdk.predictions.leaderboard

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class LeaderboardFragmentArgs(
    val selectLeaderboard: Boolean = false,
    val lastVisibleHistoryItem: Int = 0
) : NavArgs {
    /**
     * The keys written here must stay identical to the ones fromBundle reads, or the values
     * silently fall back to their defaults.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("selectLeaderboard", this.selectLeaderboard)
        result.putInt("lastVisibleHistoryItem", this.lastVisibleHistoryItem)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("selectLeaderboard", this.selectLeaderboard)
        result.set("lastVisibleHistoryItem", this.lastVisibleHistoryItem)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): io.melsator.sdk.predictions.leaderboard.LeaderboardFragmentArgs {
            // The class loader is set on the bundle before any get call, so unparceling uses the
            // loader of this class.
            bundle.classLoader =
                io.melsator.sdk.predictions.leaderboard.LeaderboardFragmentArgs::class.java.classLoader
            val __selectLeaderboard: Boolean
            if (bundle.containsKey("selectLeaderboard")) {
                __selectLeaderboard = bundle.getBoolean("selectLeaderboard")
            } else {
                __selectLeaderboard = false
            }
            val __lastVisibleHistoryItem: Int
            if (bundle.containsKey("lastVisibleHistoryItem")) {
                __lastVisibleHistoryItem = bundle.getInt("lastVisibleHistoryItem")
            } else {
                __lastVisibleHistoryItem = 0
            }
            return io.melsator.sdk.predictions.leaderboard.LeaderboardFragmentArgs(__selectLeaderboard,
                    __lastVisibleHistoryItem)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                LeaderboardFragmentArgs {
            // Values read from the handle are nullable, so a key that exists but maps to null is
            // rejected with IllegalArgumentException, while a missing key falls back to false. For
            // example, a handle holding selectLeaderboard = null throws, while an empty handle
            // yields LeaderboardFragmentArgs(false, 0).
            val __selectLeaderboard: Boolean?
            if (savedStateHandle.contains("selectLeaderboard")) {
                __selectLeaderboard = savedStateHandle["selectLeaderboard"]
                if (__selectLeaderboard == null) {
                    throw IllegalArgumentException("Argument \"selectLeaderboard\" of type boolean does not support null values")
                }
            } else {
                __selectLeaderboard = false
            }
            val __lastVisibleHistoryItem: Int?
            if (savedStateHandle.contains("lastVisibleHistoryItem")) {
                // This follows the same rule as selectLeaderboard: a present but null value
                // throws, and an absent key gives 0.
                __lastVisibleHistoryItem = savedStateHandle["lastVisibleHistoryItem"]
                if (__lastVisibleHistoryItem == null) {
                    throw IllegalArgumentException("Argument \"lastVisibleHistoryItem\" of type integer does not support null values")
                }
            } else {
                __lastVisibleHistoryItem = 0
            }
            return LeaderboardFragmentArgs(__selectLeaderboard, __lastVisibleHistoryItem)
        }
    }
}
