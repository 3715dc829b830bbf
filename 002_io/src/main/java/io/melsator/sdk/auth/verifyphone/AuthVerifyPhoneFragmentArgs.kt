/*
 * Moves the phone screen's optional auth type between a typed object and either a navigation
 * Bundle or a SavedStateHandle, always under the key "authType". toBundle and toSavedStateHandle
 * write it, while fromBundle and fromSavedStateHandle read it back and give null when the key is
 * absent. Each method chooses between Parcelable and Serializable storage by testing the AuthType
 * class at run time, not the value it holds.
 */
package io.melsator.sdk.auth.verifyphone

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import io.melsator.sdk.auth.AuthType
import java.io.Serializable

/**
 * Navigation arguments of the phone screen. authType is optional: a null value leaves the shared
 * view model's auth type as it is.
 */
data class AuthVerifyPhoneFragmentArgs(
    val authType: AuthType? = null
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The test is on the class, so a null authType is still written under the key. An enum
        // AuthType is Serializable and takes the second branch. A type that is neither writes
        // nothing, so a reader later sees a missing key and gets null.
        if (Parcelable::class.java.isAssignableFrom(AuthType::class.java)) {
            result.putParcelable("authType", this.authType as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AuthType::class.java)) {
            result.putSerializable("authType", this.authType as Serializable?)
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(AuthType::class.java)) {
            result.set("authType", this.authType as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AuthType::class.java)) {
            result.set("authType", this.authType as Serializable?)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AuthVerifyPhoneFragmentArgs {
            // Sets the class loader so that a stored AuthType can be rebuilt from the SDK's own
            // classes when it is read.
            bundle.setClassLoader(AuthVerifyPhoneFragmentArgs::class.java.classLoader)
            val __authType: AuthType?
            if (bundle.containsKey("authType")) {
                // A present key with an unsupported type fails loudly here, where the writers
                // above would have silently skipped it.
                if (Parcelable::class.java.isAssignableFrom(AuthType::class.java) ||
                    Serializable::class.java.isAssignableFrom(AuthType::class.java)) {
                    // The untyped get is cast to AuthType, so an explicitly stored null comes back
                    // as a null auth type.
                    __authType = bundle.get("authType") as AuthType?
                } else {
                    throw UnsupportedOperationException(AuthType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __authType = null
            }
            return AuthVerifyPhoneFragmentArgs(__authType)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AuthVerifyPhoneFragmentArgs {
            val __authType: AuthType?
            if (savedStateHandle.contains("authType")) {
                if (Parcelable::class.java.isAssignableFrom(AuthType::class.java) ||
                    Serializable::class.java.isAssignableFrom(AuthType::class.java)) {
                    // Reads the value through the same cast as fromBundle, so a stored null also
                    // yields null here.
                    __authType = savedStateHandle.get<AuthType?>("authType")
                } else {
                    throw UnsupportedOperationException(AuthType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __authType = null
            }
            return AuthVerifyPhoneFragmentArgs(__authType)
        }
    }
}
