/*
 * Holds the single required navigation argument, authType, and converts it to and from a Bundle or
 * SavedStateHandle under the key "authType". Each direction checks whether AuthType is Parcelable
 * first, then Serializable, and throws UnsupportedOperationException if it is neither. Reading
 * back fails with IllegalArgumentException when the key is absent or maps to null.
 */
package io.melsator.sdk.auth.sync

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import io.melsator.sdk.auth.AuthType
import java.io.Serializable

internal data class AuthSyncFragmentArgs(
    val authType: AuthType
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        // Parcelable is checked first, so if AuthType implements both, putParcelable is used
        // rather than putSerializable.
        if (Parcelable::class.java.isAssignableFrom(AuthType::class.java)) {
            putParcelable("authType", authType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AuthType::class.java)) {
            putSerializable("authType", authType as Serializable)
        } else {
            throw UnsupportedOperationException("${AuthType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
    }

    /**
     * Uses the same type checks as toBundle, but the value goes into a new SavedStateHandle.
     */
    fun toSavedStateHandle(): SavedStateHandle = SavedStateHandle().apply {
        if (Parcelable::class.java.isAssignableFrom(AuthType::class.java)) {
            set("authType", authType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AuthType::class.java)) {
            set("authType", authType as Serializable)
        } else {
            throw UnsupportedOperationException("${AuthType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AuthSyncFragmentArgs {
            // The class loader is set before get so that a Parcelable authType can be unmarshalled
            // with this class's loader.
            bundle.setClassLoader(AuthSyncFragmentArgs::class.java.classLoader)
            val __authType : AuthType?
            if (bundle.containsKey("authType")) {
                if (Parcelable::class.java.isAssignableFrom(AuthType::class.java) ||
                        Serializable::class.java.isAssignableFrom(AuthType::class.java)) {
                    // The same get serves both Parcelable and Serializable values; a stored value
                    // of another type fails this cast with ClassCastException.
                    __authType = bundle.get("authType") as AuthType?
                } else {
                    throw UnsupportedOperationException(AuthType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected separately from a missing key.
                if (__authType == null) {
                    throw IllegalArgumentException("Argument \"authType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"authType\" is missing and does not have an android:defaultValue")
            }
            return AuthSyncFragmentArgs(__authType)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AuthSyncFragmentArgs {
            val __authType : AuthType?
            if (savedStateHandle.contains("authType")) {
                if (Parcelable::class.java.isAssignableFrom(AuthType::class.java) ||
                        Serializable::class.java.isAssignableFrom(AuthType::class.java)) {
                    // The typed get casts to AuthType? without a check here; a null result is
                    // caught by the check below.
                    __authType = savedStateHandle["authType"]
                } else {
                    throw UnsupportedOperationException(AuthType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__authType == null) {
                    throw IllegalArgumentException("Argument \"authType\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"authType\" is missing and does not have an android:defaultValue")
            }
            return AuthSyncFragmentArgs(__authType)
        }
    }
}
