/*
 * Carries a single overlay-mode argument, defaulting to SLROverlayMode.Overlay, between
 * StandardAdFragmentArgs and either a Bundle or a SavedStateHandle under the key "overlayMode".
 * The writers store the value only if SLROverlayMode implements Parcelable or Serializable, and
 * the companion readers rebuild the object from what those writers produced. A value written by
 * toBundle reads back equal through fromBundle, and the same holds for the SavedStateHandle pair.
 */
package io.melsator.sdk.ad

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import io.melsator.sdk.main.SLROverlayMode
import java.io.Serializable

data class StandardAdFragmentArgs(
  val overlayMode: SLROverlayMode = SLROverlayMode.Overlay
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a type implementing both interfaces is stored as Parcelable;
    // a type implementing neither leaves the bundle empty, and fromBundle then returns Overlay.
    if (Parcelable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
      result.putParcelable("overlayMode", this.overlayMode as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
      result.putSerializable("overlayMode", this.overlayMode as Serializable)
    }
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
      result.set("overlayMode", this.overlayMode as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
      result.set("overlayMode", this.overlayMode as Serializable)
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): StandardAdFragmentArgs {
      // The class loader is set before reading so the stored Parcelable or Serializable value can
      // be unmarshalled as SLROverlayMode.
      bundle.setClassLoader(StandardAdFragmentArgs::class.java.getClassLoader())
      val __overlayMode : SLROverlayMode
      // An absent key falls back to Overlay, but a key that is present with a null value throws
      // IllegalArgumentException.
      if (bundle.containsKey("overlayMode")) {
        if (Parcelable::class.java.isAssignableFrom(SLROverlayMode::class.java) ||
            Serializable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
          __overlayMode = bundle.get("overlayMode") as SLROverlayMode?
              ?: throw IllegalArgumentException("Argument \"overlayMode\" is marked as non-null but was passed a null value.")
        } else {
          throw UnsupportedOperationException(SLROverlayMode::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __overlayMode = SLROverlayMode.Overlay
      }
      return StandardAdFragmentArgs(__overlayMode)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): StandardAdFragmentArgs {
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
        __overlayMode = SLROverlayMode.Overlay
      }
      return StandardAdFragmentArgs(__overlayMode)
    }
  }
}
