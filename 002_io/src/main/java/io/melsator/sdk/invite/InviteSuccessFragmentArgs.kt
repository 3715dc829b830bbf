/*
 * Carries the one required InviteData argument of the invite success destination and converts it
 * to and from a Bundle under the key "inviteData". toBundle stores it as Parcelable or
 * Serializable, whichever InviteData implements, and fromBundle reads it back. Both throw
 * UnsupportedOperationException if InviteData implements neither. fromBundle throws
 * IllegalArgumentException if the key is missing or holds null.
 */
package io.melsator.sdk.invite

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.melsator.sdk.model.deeplink.InviteData
import java.io.Serializable

data class InviteSuccessFragmentArgs(
    val inviteData: InviteData
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type that implements both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(InviteData::class.java)) {
            result.putParcelable("inviteData", this.inviteData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(InviteData::class.java)) {
            result.putSerializable("inviteData", this.inviteData as Serializable)
        } else {
            throw UnsupportedOperationException(InviteData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InviteSuccessFragmentArgs {
            // This sets the class loader the bundle uses to rebuild the stored InviteData.
            bundle.classLoader = InviteSuccessFragmentArgs::class.java.classLoader
            val __inviteData : InviteData?
            if (bundle.containsKey("inviteData")) {
                if (Parcelable::class.java.isAssignableFrom(InviteData::class.java) ||
                        Serializable::class.java.isAssignableFrom(InviteData::class.java)) {
                    // bundle.get returns the value in whichever form it was stored, and it is cast
                    // back to a nullable InviteData.
                    __inviteData = bundle.get("inviteData") as InviteData?
                } else {
                    throw UnsupportedOperationException(InviteData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected, because the argument is
                // non-null.
                if (__inviteData == null) {
                    throw IllegalArgumentException("Argument \"inviteData\" is marked as non-null but was passed a null value.")
                }
            } else {
                // No default exists, so a bundle without the key cannot produce arguments.
                throw IllegalArgumentException("Required argument \"inviteData\" is missing and does not have an android:defaultValue")
            }
            return InviteSuccessFragmentArgs(__inviteData)
        }
    }
}
