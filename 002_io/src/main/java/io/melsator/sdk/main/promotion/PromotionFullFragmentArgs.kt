/*
 * Carries the one isSideBySide navigation argument for the full promotion screen and converts it
 * to and from a Bundle or a SavedStateHandle under the key "isSideBySide". Both readers fall back
 * to true when the key is absent. That matches the constructor default, so a missing argument
 * always means side-by-side mode.
 */
package io.melsator.sdk.main.promotion

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PromotionFullFragmentArgs(
        val isSideBySide: Boolean = true
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isSideBySide", this.isSideBySide)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("isSideBySide", this.isSideBySide)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PromotionFullFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read from
            // the bundle.
            bundle.classLoader = PromotionFullFragmentArgs::class.java.classLoader
            val __isSideBySide : Boolean
            if (bundle.containsKey("isSideBySide")) {
                __isSideBySide = bundle.getBoolean("isSideBySide")
            } else {
                __isSideBySide = true
            }
            return PromotionFullFragmentArgs(__isSideBySide)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                PromotionFullFragmentArgs {
            val __isSideBySide : Boolean?
            if (savedStateHandle.contains("isSideBySide")) {
                __isSideBySide = savedStateHandle.get<Boolean?>("isSideBySide")
                // A key that is present but mapped to null is rejected, not defaulted. Only a key
                // that is absent falls back to true.
                if (__isSideBySide == null) {
                    throw IllegalArgumentException("Argument \"isSideBySide\" of type boolean does not support null values")
                }
            } else {
                __isSideBySide = true
            }
            return PromotionFullFragmentArgs(__isSideBySide)
        }
    }
}
