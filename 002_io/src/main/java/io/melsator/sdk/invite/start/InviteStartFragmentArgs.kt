/*
 * Holds the one required InviteData argument of the invite start screen and converts it to and
 * from a Bundle or a SavedStateHandle. The two writers store it under the key "inviteData" and the
 * two readers look up that same key, so the string must match in all four places. Each path
 * decides at runtime whether to treat InviteData as Parcelable or Serializable, and throws
 * UnsupportedOperationException if it is neither. The readers also throw IllegalArgumentException
 * when the key is missing or holds null.
 */
package io.melsator.sdk.invite.start

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import io.melsator.sdk.model.deeplink.InviteData
import java.io.Serializable

data class InviteStartFragmentArgs(
  val inviteData: InviteData
) : NavArgs {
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

  /**
   * Follows the same type rules as toBundle, so a value written here can be read back by
   * fromSavedStateHandle.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(InviteData::class.java)) {
      result.set("inviteData", this.inviteData as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(InviteData::class.java)) {
      result.set("inviteData", this.inviteData as Serializable)
    } else {
      throw UnsupportedOperationException(InviteData::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): InviteStartFragmentArgs {
      // The class loader is set before any read so that the Bundle can resolve the InviteData
      // class when it unparcels the value.
      bundle.classLoader = InviteStartFragmentArgs::class.java.classLoader
      val __inviteData : InviteData?
      if (bundle.containsKey("inviteData")) {
        if (Parcelable::class.java.isAssignableFrom(InviteData::class.java) ||
            Serializable::class.java.isAssignableFrom(InviteData::class.java)) {
          // The stored value is cast to InviteData?, so a key that holds some other type fails
          // with ClassCastException rather than IllegalArgumentException.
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
      return InviteStartFragmentArgs(__inviteData)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): InviteStartFragmentArgs {
      // Unlike fromBundle, this needs no class loader step; the presence, type and null checks are
      // otherwise the same.
      val __inviteData : InviteData?
      if (savedStateHandle.contains("inviteData")) {
        if (Parcelable::class.java.isAssignableFrom(InviteData::class.java) ||
            Serializable::class.java.isAssignableFrom(InviteData::class.java)) {
          __inviteData = savedStateHandle.get<InviteData?>("inviteData")
        } else {
          throw UnsupportedOperationException(InviteData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__inviteData == null) {
          throw IllegalArgumentException("Argument \"inviteData\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"inviteData\" is missing and does not have an android:defaultValue")
      }
      return InviteStartFragmentArgs(__inviteData)
    }
  }
}
