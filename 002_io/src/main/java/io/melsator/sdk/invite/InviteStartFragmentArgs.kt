/*
 * Carries the invite start screen's one required argument, an InviteData, to and from a Bundle
 * under the key "inviteData". The storage form is chosen at runtime by whether InviteData is
 * Parcelable or Serializable, checked in that order. Reading accepts either form, and any other
 * type throws UnsupportedOperationException.
 */
package io.melsator.sdk.invite

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.melsator.sdk.model.deeplink.InviteData
import java.io.Serializable

data class InviteStartFragmentArgs(
    val inviteData: InviteData
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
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
        fun fromBundle(bundle: Bundle): InviteStartFragmentArgs {
            // Sets the class loader so the stored InviteData can be unpacked from the bundle.
            bundle.setClassLoader(InviteStartFragmentArgs::class.java.classLoader)
            val __inviteData : InviteData?
            if (bundle.containsKey("inviteData")) {
                if (Parcelable::class.java.isAssignableFrom(InviteData::class.java) ||
                        Serializable::class.java.isAssignableFrom(InviteData::class.java)) {
                    // A present key holding null is rejected just below; a missing key is rejected
                    // in the else branch, since there is no default.
                    __inviteData = bundle.get("inviteData") as InviteData?
                } else {
                    throw UnsupportedOperationException(InviteData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__inviteData == null) {
                    throw IllegalArgumentException("Argument \"inviteData\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"inviteData\" is missing and does not have an android:defaultValue")
            }
            // Reached only with a non-null value after the checks above.
            return InviteStartFragmentArgs(__inviteData)
        }
    }
}
