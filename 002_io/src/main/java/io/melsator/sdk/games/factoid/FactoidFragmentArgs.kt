/*
 * Holds the three navigation arguments of the factoid screen and converts them to and from a
 * Bundle or a SavedStateHandle under the keys "id", "factoid" and "openedFromHistory". The writers
 * always store all three keys. The readers require id and factoid to be present and non-null, and
 * throw IllegalArgumentException if either is missing or null. When openedFromHistory is absent,
 * the readers fall back to false, so a round trip through either container gives back an equal
 * instance.
 */
package io.melsator.sdk.games.factoid

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class FactoidFragmentArgs(
    val id: String,
    val factoid: String,
    val openedFromHistory: Boolean = false
) : NavArgs {
    /**
     * Writes openedFromHistory even when it is the default false, so fromBundle always finds all
     * three keys.
     */
    fun toBundle(): Bundle {
        return Bundle().apply {
            putString("id", this@FactoidFragmentArgs.id)
            putString("factoid", this@FactoidFragmentArgs.factoid)
            putBoolean("openedFromHistory", this@FactoidFragmentArgs.openedFromHistory)
        }
    }
    /**
     * Uses the same key names as toBundle, and they must stay in step with fromSavedStateHandle,
     * or reading the handle back would throw for a missing id or factoid.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        return SavedStateHandle().apply {
            set("id", this@FactoidFragmentArgs.id)
            set("factoid", this@FactoidFragmentArgs.factoid)
            set("openedFromHistory", this@FactoidFragmentArgs.openedFromHistory)
        }
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FactoidFragmentArgs {
            // Points the bundle at this class's loader before any read, so that values unparcelled
            // from it resolve against the SDK's classes.
            bundle.classLoader = FactoidFragmentArgs::class.java.classLoader
            val __id : String?
            if (bundle.containsKey("id")) {
                __id = bundle.getString("id")
                // A key that is present but holds null gets a different message from a missing
                // key, so the exception tells the two cases apart.
                if (__id == null) {
                    throw IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
            }
            val __factoid : String?
            if (bundle.containsKey("factoid")) {
                __factoid = bundle.getString("factoid")
                if (__factoid == null) {
                    throw IllegalArgumentException("Argument \"factoid\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"factoid\" is missing and does not have an android:defaultValue")
            }
            val __openedFromHistory : Boolean
            // getBoolean cannot yield null, so only a missing key needs handling, and it falls
            // back to false like the constructor default.
            if (bundle.containsKey("openedFromHistory")) {
                __openedFromHistory = bundle.getBoolean("openedFromHistory")
            } else {
                __openedFromHistory = false
            }
            return FactoidFragmentArgs(
                id = __id,
                factoid = __factoid,
                openedFromHistory = __openedFromHistory,
            )
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FactoidFragmentArgs {
            val __id : String?
            if (savedStateHandle.contains("id")) {
                // Reads whatever is stored under the key as a nullable String, so an explicitly
                // stored null reaches the check below.
                __id = savedStateHandle.get<String?>("id")
                if (__id == null) {
                    throw IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
            }
            val __factoid : String?
            if (savedStateHandle.contains("factoid")) {
                __factoid = savedStateHandle.get<String?>("factoid")
                if (__factoid == null) {
                    throw IllegalArgumentException("Argument \"factoid\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"factoid\" is missing and does not have an android:defaultValue")
            }
            val __openedFromHistory : Boolean?
            if (savedStateHandle.contains("openedFromHistory")) {
                __openedFromHistory = savedStateHandle.get<Boolean?>("openedFromHistory")
                // Unlike the Bundle path, the handle can hold a null Boolean, so a
                // present-but-null flag is rejected rather than treated as false.
                if (__openedFromHistory == null) {
                    throw IllegalArgumentException("Argument \"openedFromHistory\" of type boolean does not support null values")
                }
            } else {
                __openedFromHistory = false
            }
            return FactoidFragmentArgs(
                id = __id,
                factoid = __factoid,
                openedFromHistory = __openedFromHistory,
            )
        }
    }
}
