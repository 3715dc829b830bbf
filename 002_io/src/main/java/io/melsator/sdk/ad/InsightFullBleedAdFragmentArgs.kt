/*
 * Carries a fragment's navigation arguments, a required id and an overlay mode that defaults to
 * FullBleed, and moves them in and out of a Bundle or a SavedStateHandle under the keys "id" and
 * "overlayMode". The to-methods write both keys. The from-methods read them back, throwing
 * IllegalArgumentException when id is absent or null and falling back to FullBleed when
 * overlayMode is absent. The overlay mode is stored as Parcelable when SLROverlayMode implements
 * it, otherwise as Serializable. If it implements neither, the writers skip the key, and the
 * readers throw UnsupportedOperationException only when the key is present.
 */
package io.melsator.sdk.ad

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import io.melsator.sdk.main.SLROverlayMode
import java.io.Serializable

data class InsightFullBleedAdFragmentArgs(
  val id: String,
  val overlayMode: SLROverlayMode = SLROverlayMode.FullBleed
) : NavArgs {
  /**
   * The cast warning is suppressed because the isAssignableFrom checks below decide at runtime
   * which cast runs.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("id", this.id)
    // Parcelable is tested first, so a type implementing both interfaces is written as Parcelable;
    // with neither, no key is written and fromBundle would return FullBleed.
    if (Parcelable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
      result.putParcelable("overlayMode", this.overlayMode as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
      result.putSerializable("overlayMode", this.overlayMode as Serializable)
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("id", this.id)
    if (Parcelable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
      result.set("overlayMode", this.overlayMode as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
      result.set("overlayMode", this.overlayMode as Serializable)
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): InsightFullBleedAdFragmentArgs {
      // Setting this class's loader lets the bundle unmarshal a Parcelable or Serializable overlay
      // mode whose class lives in this module.
      bundle.setClassLoader(InsightFullBleedAdFragmentArgs::class.java.getClassLoader())
      val __id : String?
      if (bundle.containsKey("id")) {
        __id = bundle.getString("id")
        if (__id == null) {
          throw IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
      }
      val __overlayMode : SLROverlayMode?
      if (bundle.containsKey("overlayMode")) {
        if (Parcelable::class.java.isAssignableFrom(SLROverlayMode::class.java) ||
            Serializable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
          // The untyped get returns whatever was stored under the key, cast to the nullable type
          // so the null check below can reject a null entry.
          __overlayMode = bundle.get("overlayMode") as SLROverlayMode?
          if (__overlayMode == null) {
            throw IllegalArgumentException("Argument \"overlayMode\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(SLROverlayMode::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __overlayMode = SLROverlayMode.FullBleed
      }
      return InsightFullBleedAdFragmentArgs(__id, __overlayMode)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): InsightFullBleedAdFragmentArgs {
      val __id : String?
      if (savedStateHandle.contains("id")) {
        __id = savedStateHandle["id"]
        if (__id == null) {
          throw IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
      }
      val __overlayMode : SLROverlayMode?
      if (savedStateHandle.contains("overlayMode")) {
        if (Parcelable::class.java.isAssignableFrom(SLROverlayMode::class.java) ||
            Serializable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
          __overlayMode = savedStateHandle["overlayMode"]
          if (__overlayMode == null) {
            throw IllegalArgumentException("Argument \"overlayMode\" is marked as non-null but was passed a null value")
          }
        } else {
          throw UnsupportedOperationException(SLROverlayMode::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // Same default as the constructor, so a handle without the key gives the same result as
        // omitting the argument.
        __overlayMode = SLROverlayMode.FullBleed
      }
      return InsightFullBleedAdFragmentArgs(__id, __overlayMode)
    }
  }
}
