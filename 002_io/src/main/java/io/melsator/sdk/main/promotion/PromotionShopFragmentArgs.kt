/*
 * Holds the three navigation arguments of the promotion shop screen (overlay mode, L-bar flag and
 * promotion type) and converts them to and from a Bundle or a SavedStateHandle under the keys
 * "overlayMode", "isLBarMode" and "type". The to-methods write each field, and the from-methods
 * read each key back, falling back to the constructor defaults when a key is absent. The two
 * object-typed fields are stored only if their class implements Parcelable or Serializable, which
 * is checked at runtime. The from-methods reject a present key holding null with
 * IllegalArgumentException.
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
 * The defaults here match the fallbacks in both from-methods, so an empty Bundle yields
 * PromotionShopFragmentArgs(Overlay, false, UNRECOGNIZED).
 */
data class PromotionShopFragmentArgs(
  val overlayMode: SLROverlayMode = SLROverlayMode.Overlay,
  val isLBarMode: Boolean = false,
  val type: PromotionType = PromotionType.UNRECOGNIZED,
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked before Serializable, so a type implementing both is stored as
    // Parcelable; a type implementing neither is left out of the Bundle, and reading it back then
    // gives the default.
    if (Parcelable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
      result.putParcelable("overlayMode", this.overlayMode as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
      result.putSerializable("overlayMode", this.overlayMode as Serializable)
    }
    result.putBoolean("isLBarMode", this.isLBarMode)
    if (Parcelable::class.java.isAssignableFrom(PromotionType::class.java)) {
      result.putParcelable("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PromotionType::class.java)) {
      result.putSerializable("type", this.type as Serializable)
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
    result.set("isLBarMode", this.isLBarMode)
    if (Parcelable::class.java.isAssignableFrom(PromotionType::class.java)) {
      result.set("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PromotionType::class.java)) {
      result.set("type", this.type as Serializable)
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): PromotionShopFragmentArgs {
      // The class loader is set before any value is read, so Parcelable or Serializable values are
      // unmarshalled with this class's loader.
      bundle.classLoader = PromotionShopFragmentArgs::class.java.classLoader
      val __overlayMode : SLROverlayMode?
      if (bundle.containsKey("overlayMode")) {
        // Unlike toBundle, which skips such a type, reading a present key of a type that is
        // neither Parcelable nor Serializable throws UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(SLROverlayMode::class.java) ||
            Serializable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
          // A key that is present but holds null fails below, while a missing key takes the
          // default in the else branch.
          __overlayMode = bundle.get("overlayMode") as SLROverlayMode?
          if (__overlayMode == null) {
            throw IllegalArgumentException("Argument \"overlayMode\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(SLROverlayMode::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __overlayMode = SLROverlayMode.Overlay
      }
      val __isLBarMode : Boolean
      if (bundle.containsKey("isLBarMode")) {
        // For example, a Bundle holding only isLBarMode = true gives (Overlay, true,
        // UNRECOGNIZED).
        __isLBarMode = bundle.getBoolean("isLBarMode")
      } else {
        __isLBarMode = false
      }
      val __type : PromotionType?
      if (bundle.containsKey("type")) {
        if (Parcelable::class.java.isAssignableFrom(PromotionType::class.java) ||
            Serializable::class.java.isAssignableFrom(PromotionType::class.java)) {
          __type = bundle.get("type") as PromotionType?
          if (__type == null) {
            throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(PromotionType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __type = PromotionType.UNRECOGNIZED
      }
      return PromotionShopFragmentArgs(__overlayMode, __isLBarMode, __type)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PromotionShopFragmentArgs {
      // No class loader step is needed here because SavedStateHandle holds the objects themselves.
      val __overlayMode : SLROverlayMode?
      if (savedStateHandle.contains("overlayMode")) {
        if (Parcelable::class.java.isAssignableFrom(SLROverlayMode::class.java) ||
            Serializable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
          __overlayMode = savedStateHandle["overlayMode"]
          if (__overlayMode == null) {
            throw IllegalArgumentException("Argument \"overlayMode\" is marked as non-null but was passed a null value")
          }
        } else {
          throw UnsupportedOperationException(SLROverlayMode::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __overlayMode = SLROverlayMode.Overlay
      }
      // Boolean is nullable here because the handle lookup can return null, which the primitive
      // Bundle getter in fromBundle cannot.
      val __isLBarMode : Boolean?
      if (savedStateHandle.contains("isLBarMode")) {
        __isLBarMode = savedStateHandle["isLBarMode"]
        if (__isLBarMode == null) {
          throw IllegalArgumentException("Argument \"isLBarMode\" of type boolean does not support null values")
        }
      } else {
        __isLBarMode = false
      }
      val __type : PromotionType?
      if (savedStateHandle.contains("type")) {
        if (Parcelable::class.java.isAssignableFrom(PromotionType::class.java) ||
            Serializable::class.java.isAssignableFrom(PromotionType::class.java)) {
          // The stored value is assigned to the declared PromotionType? type; an explicitly stored
          // null is rejected just below, the same as in fromBundle.
          __type = savedStateHandle["type"]
          if (__type == null) {
            throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
          }
        } else {
          throw UnsupportedOperationException(PromotionType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __type = PromotionType.UNRECOGNIZED
      }
      // The argument order must match the constructor's: overlayMode, isLBarMode, then type.
      return PromotionShopFragmentArgs(__overlayMode, __isLBarMode, __type)
    }
  }
}
