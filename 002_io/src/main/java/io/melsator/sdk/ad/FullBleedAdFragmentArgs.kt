/*
 * Converts the single navigation flag isExternal between a typed value and a Bundle or
 * SavedStateHandle. Both readers fall back to false when the key is missing, so omitted arguments
 * behave like the default constructor.
 */
package io.melsator.sdk.ad

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class FullBleedAdFragmentArgs(
  val isExternal: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // This key string must match the one fromBundle and fromSavedStateHandle look up, or the flag
    // silently reads back as false.
    result.putBoolean("isExternal", this.isExternal)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("isExternal", this.isExternal)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FullBleedAdFragmentArgs {
      // Sets this class's loader on the bundle before anything is read from it.
      bundle.setClassLoader(FullBleedAdFragmentArgs::class.java.classLoader)
      val __isExternal : Boolean
      if (bundle.containsKey("isExternal")) {
        __isExternal = bundle.getBoolean("isExternal")
      } else {
        __isExternal = false
      }
      return FullBleedAdFragmentArgs(__isExternal)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FullBleedAdFragmentArgs {
      val __isExternal : Boolean?
      if (savedStateHandle.contains("isExternal")) {
        __isExternal = savedStateHandle["isExternal"]
        // A key that is present but holds null is rejected, because the field is a non-null
        // Boolean. Only a missing key falls back to false.
        if (__isExternal == null) {
          throw IllegalArgumentException("Argument \"isExternal\" of type boolean does not support null values")
        }
      } else {
        __isExternal = false
      }
      return FullBleedAdFragmentArgs(__isExternal)
    }
  }
}
