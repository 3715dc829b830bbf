/*
 * Carries three navigation arguments (id, factoid and overlayMode) and converts them to and from a
 * Bundle or a SavedStateHandle under the same string keys. The to-methods write every field. The
 * from-methods read the keys back, reject a missing or null id or factoid with
 * IllegalArgumentException, and fall back to Overlay when overlayMode is absent. A round trip
 * through either pair gives back an equal instance, as long as SLROverlayMode is Parcelable or
 * Serializable.
 */
package io.melsator.sdk.ad

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import io.melsator.sdk.main.SLROverlayMode
import java.io.Serializable

data class InsightAdFragmentArgs(
  val id: String,
  val factoid: String,
  val overlayMode: SLROverlayMode = SLROverlayMode.Overlay
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("id", this.id)
    // Parcelable is tested before Serializable, so a type implementing both is stored as
    // Parcelable. If it implements neither, overlayMode is left out of the Bundle, and fromBundle
    // would then return Overlay.
    if (Parcelable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
      result.putParcelable("overlayMode", this.overlayMode as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
      result.putSerializable("overlayMode", this.overlayMode as Serializable)
    }
    result.putString("factoid", this.factoid)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("id", this.id)
    // Uses the same type test as toBundle, so both containers hold overlayMode in the same form.
    if (Parcelable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
      result.set("overlayMode", this.overlayMode as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
      result.set("overlayMode", this.overlayMode as Serializable)
    }
    result.set("factoid", this.factoid)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): InsightAdFragmentArgs {
      // The class loader is set before any read so that a Parcelable overlayMode can be
      // unmarshalled with a loader that can resolve SLROverlayMode.
      bundle.classLoader = InsightAdFragmentArgs::class.java.classLoader
      val id: String
      // containsKey separates an absent id from a key mapped to null. Both throw
      // IllegalArgumentException, but with different messages.
      if (bundle.containsKey("id")) {
        id = bundle.getString("id") ?: throw IllegalArgumentException(
            "Argument \"id\" is marked as non-null but was passed a null value.")
      } else {
        throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
      }
      val overlayMode: SLROverlayMode?
      if (bundle.containsKey("overlayMode")) {
        if (!Parcelable::class.java.isAssignableFrom(SLROverlayMode::class.java) &&
            !Serializable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
          throw UnsupportedOperationException("${SLROverlayMode::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        overlayMode = bundle.get("overlayMode") as SLROverlayMode?
            ?: throw IllegalArgumentException("Argument \"overlayMode\" is marked as non-null but was passed a null value.")
      } else {
        overlayMode = SLROverlayMode.Overlay
      }
      val factoid: String
      if (bundle.containsKey("factoid")) {
        factoid = bundle.getString("factoid") ?: throw IllegalArgumentException(
            "Argument \"factoid\" is marked as non-null but was passed a null value.")
      } else {
        throw IllegalArgumentException("Required argument \"factoid\" is missing and does not have an android:defaultValue")
      }
      return InsightAdFragmentArgs(id, factoid, overlayMode)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): InsightAdFragmentArgs {
      // Applies the same required, optional and null rules as fromBundle, but reads from the
      // handle and needs no class loader step.
      val id : String?
      if (savedStateHandle.contains("id")) {
        id = savedStateHandle["id"]
        if (id == null) {
          throw IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
      }
      val overlayMode : SLROverlayMode?
      if (savedStateHandle.contains("overlayMode")) {
        if (!Parcelable::class.java.isAssignableFrom(SLROverlayMode::class.java) &&
            !Serializable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
          throw UnsupportedOperationException("${SLROverlayMode::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        overlayMode = savedStateHandle["overlayMode"]
        if (overlayMode == null) {
          throw IllegalArgumentException("Argument \"overlayMode\" is marked as non-null but was passed a null value")
        }
      } else {
        overlayMode = SLROverlayMode.Overlay
      }
      val factoid : String?
      if (savedStateHandle.contains("factoid")) {
        factoid = savedStateHandle["factoid"]
        if (factoid == null) {
          throw IllegalArgumentException("Argument \"factoid\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"factoid\" is missing and does not have an android:defaultValue")
      }
      return InsightAdFragmentArgs(id, factoid, overlayMode)
    }
  }
}
