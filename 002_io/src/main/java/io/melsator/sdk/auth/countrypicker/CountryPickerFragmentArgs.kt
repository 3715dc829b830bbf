/*
 * Carries the country picker's single argument, canShowAdIcon, and converts it to and from a
 * Bundle or a SavedStateHandle under the key "canShowAdIcon". Both readers fall back to true when
 * the key is missing, which matches the constructor default. A round trip through either container
 * therefore yields an equal instance.
 */
package io.melsator.sdk.auth.countrypicker

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class CountryPickerFragmentArgs(
    val canShowAdIcon: Boolean = true
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("canShowAdIcon", this.canShowAdIcon)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("canShowAdIcon", this.canShowAdIcon)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CountryPickerFragmentArgs {
            bundle.setClassLoader(CountryPickerFragmentArgs::class.java.classLoader)
            val __canShowAdIcon : Boolean
            // A missing key means no argument was passed, so the default true is used. Calling
            // Bundle.getBoolean on a missing key would return false instead.
            if (bundle.containsKey("canShowAdIcon")) {
                __canShowAdIcon = bundle.getBoolean("canShowAdIcon")
            } else {
                __canShowAdIcon = true
            }
            return CountryPickerFragmentArgs(__canShowAdIcon)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                CountryPickerFragmentArgs {
            val __canShowAdIcon : Boolean?
            if (savedStateHandle.contains("canShowAdIcon")) {
                __canShowAdIcon = savedStateHandle["canShowAdIcon"]
                // The key can be present with a null value. That case throws rather than falling
                // back to true, because the property is a non-null Boolean.
                if (__canShowAdIcon == null) {
                    throw IllegalArgumentException("Argument \"canShowAdIcon\" of type boolean does not support null values")
                }
            } else {
                __canShowAdIcon = true
            }
            return CountryPickerFragmentArgs(__canShowAdIcon)
        }
    }
}
