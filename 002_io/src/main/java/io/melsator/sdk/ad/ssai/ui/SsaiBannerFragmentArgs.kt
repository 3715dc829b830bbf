/*
 * Carries the single overlayMode navigation argument for the banner screen and converts it to and
 * from a Bundle or SavedStateHandle under the key "overlayMode". The writers store the value as
 * Parcelable or Serializable, depending on which of these interfaces the SLROverlayMode class
 * implements. The readers accept it only under the same condition. A missing key on read falls
 * back to FullBleed, the same as the constructor default, so a value written by toBundle and read
 * by fromBundle comes back unchanged.
 */
package io.melsator.sdk.ad.ssai.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import io.melsator.sdk.main.SLROverlayMode
import java.io.Serializable

public data class SsaiBannerFragmentArgs(
  public val overlayMode: SLROverlayMode = SLROverlayMode.FullBleed
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    // If SLROverlayMode implements neither interface, nothing is put. fromBundle then treats the
    // absent key as FullBleed instead of throwing.
    if (Parcelable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
      result.putParcelable("overlayMode", this.overlayMode as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
      result.putSerializable("overlayMode", this.overlayMode as Serializable)
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
      result.set("overlayMode", this.overlayMode as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
      result.set("overlayMode", this.overlayMode as Serializable)
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SsaiBannerFragmentArgs {
      // The class loader is set before reading so that a Parcelable value can be unmarshalled with
      // classes this module can load.
      bundle.setClassLoader(SsaiBannerFragmentArgs::class.java.classLoader)
      val __overlayMode : SLROverlayMode
      if (bundle.containsKey("overlayMode")) {
        if (Parcelable::class.java.isAssignableFrom(SLROverlayMode::class.java) ||
            Serializable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
          // A key that is present but holds null throws here instead of taking the default. Only
          // an absent key gets FullBleed.
          __overlayMode = bundle.get("overlayMode") as SLROverlayMode?
              ?: throw IllegalArgumentException("Argument \"overlayMode\" is marked as non-null but was passed a null value.")
        } else {
          throw UnsupportedOperationException(SLROverlayMode::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __overlayMode = SLROverlayMode.FullBleed
      }
      return SsaiBannerFragmentArgs(__overlayMode)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SsaiBannerFragmentArgs {
      // Follows the same rules as fromBundle. An absent key gives FullBleed, a present null throws
      // IllegalArgumentException, and a type that is neither Parcelable nor Serializable throws
      // UnsupportedOperationException.
      val __overlayMode : SLROverlayMode?
      if (savedStateHandle.contains("overlayMode")) {
        if (Parcelable::class.java.isAssignableFrom(SLROverlayMode::class.java) ||
            Serializable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
          __overlayMode = savedStateHandle.get<SLROverlayMode?>("overlayMode")
              ?: throw IllegalArgumentException("Argument \"overlayMode\" is marked as non-null but was passed a null value")
        } else {
          throw UnsupportedOperationException(SLROverlayMode::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __overlayMode = SLROverlayMode.FullBleed
      }
      return SsaiBannerFragmentArgs(__overlayMode)
    }
  }
}
