/*
 * Carries the single required String argument "id" for the insight screen and converts it to and
 * from a Bundle or a SavedStateHandle, both under the same "id" key, so each write method pairs
 * with its read method. Both read methods throw IllegalArgumentException when the key is absent or
 * holds null, so a caller gets a non-null id or an exception, never a default.
 */
package io.melsator.sdk.predictions.highlights

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class InsightFragmentArgs(
        val id: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("id", this.id)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("id", this.id)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InsightFragmentArgs {
            // The class loader is set before any value is read, so the bundle's contents are
            // unparcelled with the loader of this class.
            bundle.setClassLoader(InsightFragmentArgs::class.java.getClassLoader())
            val __id : String?
            if (bundle.containsKey("id")) {
                __id = bundle.getString("id")
                if (__id == null) {
                    throw IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
            }
            return InsightFragmentArgs(__id)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): InsightFragmentArgs {
            val __id : String?
            if (savedStateHandle.contains("id")) {
                __id = savedStateHandle["id"]
                if (__id == null) {
                    throw IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
            }
            return InsightFragmentArgs(__id)
        }
    }
}
