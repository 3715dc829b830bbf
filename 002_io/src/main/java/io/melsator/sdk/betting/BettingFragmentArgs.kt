/*
 * Carries an optional array of betting favorites as navigation arguments under the single key
 * "favorites". It converts both ways between a Bundle and a SavedStateHandle. Both readers require
 * the key to be present but accept a null value, and they cast every element to BettingFavorite.
 */
package io.melsator.sdk.betting

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import io.melsator.sdk.model.sdksettings.BettingFavorite

data class BettingFragmentArgs(
    val favorites: Array<BettingFavorite>?,
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putParcelableArray("favorites", this.favorites)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("favorites", this.favorites)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BettingFragmentArgs {
            // Sets the class loader on the bundle before reading, so it can rebuild the
            // BettingFavorite parcelables.
            bundle.classLoader = BettingFragmentArgs::class.java.classLoader
            val __favorites : Array<BettingFavorite>?
            if (bundle.containsKey("favorites")) {
                // A null array stays null; an element of any other Parcelable type throws
                // ClassCastException.
                __favorites = bundle.getParcelableArray("favorites")?.map { it as BettingFavorite }?.toTypedArray()
            } else {
                // Only a missing key fails; a key stored with a null value is valid.
                throw IllegalArgumentException("Required argument \"favorites\" is missing and does not have an android:defaultValue")
            }
            return BettingFragmentArgs(__favorites)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BettingFragmentArgs {
            val __favorites : Array<BettingFavorite>?
            if (savedStateHandle.contains("favorites")) {
                // Reads the value as Parcelables and casts each one, with the same null and cast
                // rules as fromBundle.
                __favorites = savedStateHandle.get<Array<Parcelable>>("favorites")?.map { it as BettingFavorite }?.toTypedArray()
            } else {
                throw IllegalArgumentException("Required argument \"favorites\" is missing and does not have an android:defaultValue")
            }
            return BettingFragmentArgs(__favorites)
        }
    }
}
