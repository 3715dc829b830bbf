/*
 * Carries the public chat screen's navigation arguments: a required channel and a back-button flag
 * that defaults to false. toBundle and toSavedStateHandle write both values under the keys
 * "channel" and "showBackButton", and fromBundle and fromSavedStateHandle read them back under the
 * same keys, so the keys must stay in step across all four methods. How the channel is stored
 * depends on whether GetStreamChannel implements Parcelable or Serializable, checked by reflection
 * on each call. If it implements neither, every method throws UnsupportedOperationException.
 */
package io.melsator.sdk.publicchat

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import io.melsator.sdk.model.sdksettings.GetStreamChannel
import java.io.Serializable

data class PublicChatFragmentArgs(
  val channel: GetStreamChannel,
  val showBackButton: Boolean = false,
) : NavArgs {
  fun toBundle(): Bundle {
    val bundle = Bundle()
    // Parcelable is checked first, so a type that implements both interfaces is always stored as
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(GetStreamChannel::class.java)) {
      bundle.putParcelable("channel", this.channel as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(GetStreamChannel::class.java)) {
      bundle.putSerializable("channel", this.channel as Serializable)
    } else {
      throw UnsupportedOperationException(GetStreamChannel::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    bundle.putBoolean("showBackButton", this.showBackButton)
    return bundle
  }

  /**
   * Mirrors toBundle, writing the same keys and the same Parcelable-then-Serializable choice into
   * a new SavedStateHandle instead of a Bundle.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val savedStateHandle = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(GetStreamChannel::class.java)) {
      savedStateHandle.set("channel", this.channel as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(GetStreamChannel::class.java)) {
      savedStateHandle.set("channel", this.channel as Serializable)
    } else {
      throw UnsupportedOperationException(GetStreamChannel::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    savedStateHandle.set("showBackButton", this.showBackButton)
    return savedStateHandle
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PublicChatFragmentArgs {
      // The bundle's class loader is set to this class's loader so that a parceled channel can be
      // rebuilt when it is read back.
      bundle.classLoader = PublicChatFragmentArgs::class.java.classLoader
      val __channel : GetStreamChannel?
      if (bundle.containsKey("channel")) {
        if (Parcelable::class.java.isAssignableFrom(GetStreamChannel::class.java) ||
            Serializable::class.java.isAssignableFrom(GetStreamChannel::class.java)) {
          // bundle.get returns whichever form toBundle stored, so one cast covers both the
          // Parcelable and the Serializable path.
          __channel = bundle.get("channel") as GetStreamChannel?
        } else {
          throw UnsupportedOperationException(GetStreamChannel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected, because the constructor takes a
        // non-null channel.
        if (__channel == null) {
          throw IllegalArgumentException("Argument \"channel\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"channel\" is missing and does not have an android:defaultValue")
      }
      val __showBackButton : Boolean
      // A missing showBackButton falls back to false, matching the constructor default, so callers
      // may omit it.
      if (bundle.containsKey("showBackButton")) {
        __showBackButton = bundle.getBoolean("showBackButton")
      } else {
        __showBackButton = false
      }
      return PublicChatFragmentArgs(__channel, __showBackButton)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PublicChatFragmentArgs {
      val __channel : GetStreamChannel?
      if (savedStateHandle.contains("channel")) {
        if (Parcelable::class.java.isAssignableFrom(GetStreamChannel::class.java) ||
            Serializable::class.java.isAssignableFrom(GetStreamChannel::class.java)) {
          __channel = savedStateHandle.get<GetStreamChannel?>("channel")
        } else {
          throw UnsupportedOperationException(GetStreamChannel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__channel == null) {
          throw IllegalArgumentException("Argument \"channel\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"channel\" is missing and does not have an android:defaultValue")
      }
      val __showBackButton : Boolean?
      if (savedStateHandle.contains("showBackButton")) {
        __showBackButton = savedStateHandle.get<Boolean?>("showBackButton")
        // Here an explicitly stored null is rejected rather than defaulted, since the constructor
        // takes a non-null Boolean.
        if (__showBackButton == null) {
          throw IllegalArgumentException("Argument \"showBackButton\" of type boolean does not support null values")
        }
      } else {
        __showBackButton = false
      }
      return PublicChatFragmentArgs(__channel, __showBackButton)
    }
  }
}
