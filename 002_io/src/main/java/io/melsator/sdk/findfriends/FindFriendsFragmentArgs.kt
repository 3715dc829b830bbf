/*
 * Holds the three navigation arguments of the find-friends screen and converts them to and from a
 * Bundle and a SavedStateHandle under the same three string keys. toBundle pairs with fromBundle,
 * and toSavedStateHandle pairs with fromSavedStateHandle. Each reader falls back to the
 * constructor's defaults when a key is absent, so a round trip through either container gives back
 * an instance equal to the original. A key renamed in a writer but not in its reader would
 * silently yield the default.
 */
package io.melsator.sdk.findfriends

import android.os.Bundle
import androidx.annotation.NonNull
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Defaults are 0, true and false, and every reader below repeats them for missing keys.
 */
data class FindFriendsFragmentArgs(
    val continueActionId: Int = 0,
    val navigateToContacts: Boolean = true,
    val askMicrophonePermissions: Boolean = false
) : NavArgs {
    /**
     * Writes all three keys unconditionally, so fromBundle never needs its defaults for a bundle
     * built here.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("continueActionId", this.continueActionId)
        result.putBoolean("navigateToContacts", this.navigateToContacts)
        result.putBoolean("askMicrophonePermissions", this.askMicrophonePermissions)
        return result
    }

    /**
     * The same three keys as toBundle, stored as boxed values in the handle.
     */
    @NonNull
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("continueActionId", this.continueActionId)
        result.set("navigateToContacts", this.navigateToContacts)
        result.set("askMicrophonePermissions", this.askMicrophonePermissions)
        return result
    }

    companion object {
        @JvmStatic
        @NonNull
        fun fromBundle(@NonNull `bundle`: Bundle): FindFriendsFragmentArgs {
            // Sets the class loader the bundle uses for unparceling before any key is read.
            bundle.setClassLoader(FindFriendsFragmentArgs::class.java.getClassLoader())
            val continueActionId: Int
            // The containsKey checks separate an absent key from a stored value, so the default
            // applies only when the key is missing.
            if (bundle.containsKey("continueActionId")) {
                continueActionId = bundle.getInt("continueActionId")
            } else {
                continueActionId = 0
            }
            val navigateToContacts: Boolean
            // Needed because getBoolean returns false for a missing key, which would turn the true
            // default into false.
            if (bundle.containsKey("navigateToContacts")) {
                navigateToContacts = bundle.getBoolean("navigateToContacts")
            } else {
                navigateToContacts = true
            }
            val askMicrophonePermissions: Boolean
            if (bundle.containsKey("askMicrophonePermissions")) {
                askMicrophonePermissions = bundle.getBoolean("askMicrophonePermissions")
            } else {
                askMicrophonePermissions = false
            }
            return FindFriendsFragmentArgs(continueActionId, navigateToContacts,
                    askMicrophonePermissions)
        }

        @JvmStatic
        @NonNull
        fun fromSavedStateHandle(@NonNull savedStateHandle: SavedStateHandle):
                FindFriendsFragmentArgs {
            val continueActionId : Int
            // A key that is present but holds null throws instead of taking the default; for
            // example, set("continueActionId", null) makes this reader fail.
            if (savedStateHandle.contains("continueActionId")) {
                continueActionId = savedStateHandle.get<Int>("continueActionId")
                        ?: throw IllegalArgumentException("Argument \"continueActionId\" of type integer does not support null values")
            } else {
                continueActionId = 0
            }
            val navigateToContacts : Boolean
            // As with continueActionId, a null stored under this key is rejected rather than
            // replaced by true.
            if (savedStateHandle.contains("navigateToContacts")) {
                navigateToContacts = savedStateHandle.get<Boolean>("navigateToContacts")
                        ?: throw IllegalArgumentException("Argument \"navigateToContacts\" of type boolean does not support null values")
            } else {
                navigateToContacts = true
            }
            val askMicrophonePermissions : Boolean
            // A stored null throws here as well; only an absent key gives false.
            if (savedStateHandle.contains("askMicrophonePermissions")) {
                askMicrophonePermissions = savedStateHandle.get<Boolean>("askMicrophonePermissions")
                        ?: throw IllegalArgumentException("Argument \"askMicrophonePermissions\" of type boolean does not support null values")
            } else {
                askMicrophonePermissions = false
            }
            return FindFriendsFragmentArgs(continueActionId, navigateToContacts,
                    askMicrophonePermissions)
        }
    }
}
