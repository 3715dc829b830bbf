/*
 * Defines the two navigation arguments of the promotion screen, an overlay mode and a promotion
 * type, and moves them in and out of a Bundle or a SavedStateHandle. The writers store each value
 * under the keys "overlayMode" and "type", and the matching readers look for those same keys. A
 * missing key falls back to the constructor default. A key that is present but holds null is
 * rejected.
 */
package io.melsator.sdk.main.promotion

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import io.melsator.sdk.main.SLROverlayMode
import io.melsator.sdk.model.games.PromotionType
import java.io.Serializable

/**
 * Each default here matches the fallback used by both readers, so a round trip of default values
 * gives the same object back.
 */
data class PromotionFragmentArgs(
    val overlayMode: SLROverlayMode = SLROverlayMode.Overlay,
    val type: PromotionType = PromotionType.UNRECOGNIZED
) : NavArgs {
    
  /**
   * Each value is stored as Parcelable if its type implements Parcelable, otherwise as
   * Serializable. If the type implements neither, the key is left out and fromBundle returns the
   * default for it.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
      result.putParcelable("overlayMode", this.overlayMode as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
      result.putSerializable("overlayMode", this.overlayMode as Serializable)
    }
    if (Parcelable::class.java.isAssignableFrom(PromotionType::class.java)) {
      result.putParcelable("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PromotionType::class.java)) {
      result.putSerializable("type", this.type as Serializable)
    }
    return result
  }

  /**
   * Uses the same keys and the same Parcelable-then-Serializable choice as toBundle, so
   * fromSavedStateHandle can read the result back.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
      result.set("overlayMode", this.overlayMode as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
      result.set("overlayMode", this.overlayMode as Serializable)
    }
    if (Parcelable::class.java.isAssignableFrom(PromotionType::class.java)) {
      result.set("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PromotionType::class.java)) {
      result.set("type", this.type as Serializable)
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PromotionFragmentArgs {
      // The bundle needs this class loader before get is called, so that SDK types stored as
      // Parcelable can be unmarshalled.
      bundle.classLoader = PromotionFragmentArgs::class.java.classLoader
      val __overlayMode : SLROverlayMode?
      if (bundle.containsKey("overlayMode")) {
        // A type that is neither Parcelable nor Serializable cannot have been put in the bundle,
        // so the read fails with UnsupportedOperationException instead.
        if (Parcelable::class.java.isAssignableFrom(SLROverlayMode::class.java) ||
            Serializable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
          __overlayMode = bundle.get("overlayMode") as SLROverlayMode?
        } else {
          throw UnsupportedOperationException(SLROverlayMode::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__overlayMode == null) {
          throw IllegalArgumentException("Argument \"overlayMode\" is marked as non-null but was passed a null value.")
        }
      } else {
        __overlayMode = SLROverlayMode.Overlay
      }
      val __type : PromotionType?
      if (bundle.containsKey("type")) {
        if (Parcelable::class.java.isAssignableFrom(PromotionType::class.java) ||
            Serializable::class.java.isAssignableFrom(PromotionType::class.java)) {
          __type = bundle.get("type") as PromotionType?
        } else {
          throw UnsupportedOperationException(PromotionType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
        }
      } else {
        __type = PromotionType.UNRECOGNIZED
      }
      // For example, a bundle holding only "type" yields SLROverlayMode.Overlay together with that
      // stored type.
      return PromotionFragmentArgs(__overlayMode, __type)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PromotionFragmentArgs {
      val __overlayMode : SLROverlayMode?
      if (savedStateHandle.contains("overlayMode")) {
        if (Parcelable::class.java.isAssignableFrom(SLROverlayMode::class.java) ||
            Serializable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
          __overlayMode = savedStateHandle.get<SLROverlayMode>("overlayMode")
        } else {
          throw UnsupportedOperationException(SLROverlayMode::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__overlayMode == null) {
          throw IllegalArgumentException("Argument \"overlayMode\" is marked as non-null but was passed a null value")
        }
      } else {
        __overlayMode = SLROverlayMode.Overlay
      }
      val __type : PromotionType?
      if (savedStateHandle.contains("type")) {
        if (Parcelable::class.java.isAssignableFrom(PromotionType::class.java) ||
            Serializable::class.java.isAssignableFrom(PromotionType::class.java)) {
          __type = savedStateHandle.get<PromotionType>("type")
        } else {
          throw UnsupportedOperationException(PromotionType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
        }
      } else {
        __type = PromotionType.UNRECOGNIZED
      }
      return PromotionFragmentArgs(__overlayMode, __type)
    }
  }
}
