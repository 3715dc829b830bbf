/*
 * Holds the predictions screen's navigation arguments and converts them to and from a Bundle or a
 * SavedStateHandle under the same four string keys. Only id is required. The two booleans default
 * to false and lastVisibleHistoryItem defaults to 0 when their key is absent. Reading either
 * container throws IllegalArgumentException when id is missing or null. Reading a SavedStateHandle
 * also throws when any other present key holds null.
 */
package io.melsator.sdk.predictions

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PredictionsFragmentArgs(
    val id: String,
    val backToPickHistory: Boolean = false,
    val lastVisibleHistoryItem: Int = 0,
    val showStats: Boolean = false
) : NavArgs {
    /**
     * Writes every field under its property name, so fromBundle reads back an equal object; the
     * keys here and in the readers must stay identical.
     */
    fun toBundle(): Bundle {
        val __outBundle = Bundle()
        __outBundle.putString("id", this.id)
        __outBundle.putBoolean("backToPickHistory", this.backToPickHistory)
        __outBundle.putInt("lastVisibleHistoryItem", this.lastVisibleHistoryItem)
        __outBundle.putBoolean("showStats", this.showStats)
        return __outBundle
    }

    /**
     * Uses the same keys as toBundle; fromSavedStateHandle reverses it, e.g. a handle built from
     * ("x", false, 0, false) reads back as that same object.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val __outSavedStateHandle = SavedStateHandle()
        __outSavedStateHandle["id"] = this.id
        __outSavedStateHandle["backToPickHistory"] = this.backToPickHistory
        __outSavedStateHandle["lastVisibleHistoryItem"] = this.lastVisibleHistoryItem
        __outSavedStateHandle["showStats"] = this.showStats
        return __outSavedStateHandle
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PredictionsFragmentArgs {
            // Points the bundle at this class's loader before any value is read from it.
            bundle.classLoader = PredictionsFragmentArgs::class.java.classLoader
            val __id : String?
            if (bundle.containsKey("id")) {
                __id = bundle.getString("id")
                if (__id == null) {
                    throw IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
            }
            val __backToPickHistory : Boolean
            // getBoolean never yields null, so a present key is taken as stored and an absent one
            // falls back to false, matching the constructor default.
            if (bundle.containsKey("backToPickHistory")) {
                __backToPickHistory = bundle.getBoolean("backToPickHistory")
            } else {
                __backToPickHistory = false
            }
            val __lastVisibleHistoryItem : Int
            // Same pattern for the Int: an absent key gives 0, the constructor default.
            if (bundle.containsKey("lastVisibleHistoryItem")) {
                __lastVisibleHistoryItem = bundle.getInt("lastVisibleHistoryItem")
            } else {
                __lastVisibleHistoryItem = 0
            }
            val __showStats : Boolean
            if (bundle.containsKey("showStats")) {
                __showStats = bundle.getBoolean("showStats")
            } else {
                __showStats = false
            }
            return PredictionsFragmentArgs(__id, __backToPickHistory, __lastVisibleHistoryItem, __showStats)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                PredictionsFragmentArgs {
            // Unlike fromBundle, every value here comes from a nullable generic lookup, so each
            // present key is null-checked before use.
            val __id : String?
            if (savedStateHandle.contains("id")) {
                __id = savedStateHandle["id"]
                if (__id == null) {
                    throw IllegalArgumentException(
                      "Argument \"id\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"id\" is missing and does not have an android:defaultValue")
            }
            // The nullable local lets a key stored with a null value be rejected, while an absent
            // key still falls back to false.
            val __backToPickHistory : Boolean?
            if (savedStateHandle.contains("backToPickHistory")) {
                __backToPickHistory = savedStateHandle["backToPickHistory"]
                if (__backToPickHistory == null) {
                    throw IllegalArgumentException(
                        "Argument \"backToPickHistory\" of type boolean does not support null values")
                }
            } else {
                __backToPickHistory = false
            }
            // A present key holding null throws rather than defaulting; only a missing key gives
            // 0.
            val __lastVisibleHistoryItem : Int?
            if (savedStateHandle.contains("lastVisibleHistoryItem")) {
                __lastVisibleHistoryItem = savedStateHandle["lastVisibleHistoryItem"]
                if (__lastVisibleHistoryItem == null) {
                    throw IllegalArgumentException(
                        "Argument \"lastVisibleHistoryItem\" of type integer" +
                                " does not support null values")
                }
            } else {
                __lastVisibleHistoryItem = 0
            }
            val __showStats : Boolean?
            if (savedStateHandle.contains("showStats")) {
                __showStats = savedStateHandle["showStats"]
                if (__showStats == null) {
                    throw IllegalArgumentException(
                        "Argument \"showStats\" of type boolean does not support null values")
                }
            } else {
                __showStats = false
            }
            // The null checks above let the nullable locals pass as the constructor's non-null
            // parameters.
            return PredictionsFragmentArgs(__id, __backToPickHistory, __lastVisibleHistoryItem,
                __showStats)
        }
    }
}
