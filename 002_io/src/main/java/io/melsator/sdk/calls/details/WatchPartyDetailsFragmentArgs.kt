/*
 * Carries the details screen's topic id to and from a Bundle under the "topicId" key. fromBundle
 * rejects a missing key or a null value with IllegalArgumentException, so every instance it builds
 * has a topic id.
 */
package io.melsator.sdk.calls.details

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The details screen's argument: the watch party's topic id.
 */
data class WatchPartyDetailsFragmentArgs(
  val topicId: String,
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("topicId", this.topicId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): WatchPartyDetailsFragmentArgs {
      // Set before reading, so the bundle unparcels with this class's class loader.
      bundle.classLoader = WatchPartyDetailsFragmentArgs::class.java.classLoader
      val __topicId : String?
      if (bundle.containsKey("topicId")) {
        __topicId = bundle.getString("topicId")
        if (__topicId == null) {
          throw IllegalArgumentException("Argument \"topicId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"topicId\" is missing and does not have an android:defaultValue")
      }
      return WatchPartyDetailsFragmentArgs(__topicId)
    }
  }
}
