/*
 * Holds the ended screen's one required argument under the key "ownerId". toBundle writes it, and
 * fromBundle reads it back, throwing IllegalArgumentException when the key is absent or holds
 * null.
 */
package io.melsator.sdk.calls.ended

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The ended screen's argument: the chat id of the owner whose party has ended.
 */
data class EndedWatchPartyFragmentArgs(
  val ownerId: String,
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("ownerId", this.ownerId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EndedWatchPartyFragmentArgs {
      // The class loader is set on the bundle before any value is read from it.
      bundle.classLoader = EndedWatchPartyFragmentArgs::class.java.classLoader
      val __ownerId : String?
      if (bundle.containsKey("ownerId")) {
        __ownerId = bundle.getString("ownerId")
        if (__ownerId == null) {
          throw IllegalArgumentException("Argument \"ownerId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"ownerId\" is missing and does not have an android:defaultValue")
      }
      return EndedWatchPartyFragmentArgs(__ownerId)
    }
  }
}
