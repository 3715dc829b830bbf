/*
 * Carries the three navigation arguments for the factoid screen and converts them to and from a
 * Bundle or a SavedStateHandle under the same string keys. The to-methods write every field. The
 * from-methods read the fields back and throw IllegalArgumentException when id or factoid is
 * absent or null. When openedFromHistory is absent they fall back to false, so a round trip
 * through either container gives back an equal object.
 */
package io.melsator.sdk.predictions.factoid

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class FactoidFragmentArgs(
    val id: String,
    val factoid: String,
    val openedFromHistory: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("id", this.id)
    result.putString("factoid", this.factoid)
    result.putBoolean("openedFromHistory", this.openedFromHistory)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("id", this.id)
    result.set("factoid", this.factoid)
    result.set("openedFromHistory", this.openedFromHistory)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FactoidFragmentArgs {
      // Points the bundle at this class's loader for any unparcelling done by the reads below.
      bundle.setClassLoader(FactoidFragmentArgs::class.java.classLoader)
      val __id : String?
      if (bundle.containsKey("id")) {
        __id = bundle.getString("id")
        // getString also returns null when the key holds a value that is not a String, so this
        // check rejects that case as well.
        if (__id == null) {
          throw IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
      }
      val __factoid : String?
      if (bundle.containsKey("factoid")) {
        __factoid = bundle.getString("factoid")
        if (__factoid == null) {
          throw IllegalArgumentException("Argument \"factoid\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"factoid\" is missing and does not have an android:defaultValue")
      }
      val __openedFromHistory : Boolean
      // Unlike id and factoid, this argument is optional. getBoolean yields false for a present
      // key holding a non-boolean value, so no null check is possible here.
      if (bundle.containsKey("openedFromHistory")) {
        __openedFromHistory = bundle.getBoolean("openedFromHistory")
      } else {
        __openedFromHistory = false
      }
      return FactoidFragmentArgs(__id, __factoid, __openedFromHistory)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FactoidFragmentArgs {
      val __id : String?
      if (savedStateHandle.contains("id")) {
        __id = savedStateHandle.get<String?>("id")
        if (__id == null) {
          throw IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
      }
      val __factoid : String?
      if (savedStateHandle.contains("factoid")) {
        __factoid = savedStateHandle.get<String?>("factoid")
        if (__factoid == null) {
          throw IllegalArgumentException("Argument \"factoid\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"factoid\" is missing and does not have an android:defaultValue")
      }
      val __openedFromHistory : Boolean?
      if (savedStateHandle.contains("openedFromHistory")) {
        // A SavedStateHandle can store an explicit null. A present key holding null is rejected
        // here rather than defaulted to false, unlike on the Bundle path.
        __openedFromHistory = savedStateHandle.get<Boolean?>("openedFromHistory")
        if (__openedFromHistory == null) {
          throw IllegalArgumentException("Argument \"openedFromHistory\" of type boolean does not support null values")
        }
      } else {
        __openedFromHistory = false
      }
      return FactoidFragmentArgs(__id, __factoid, __openedFromHistory)
    }
  }
}
