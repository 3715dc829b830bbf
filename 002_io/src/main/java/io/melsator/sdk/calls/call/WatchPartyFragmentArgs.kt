/*
 * Converts the watch party screen's arguments to and from a Bundle. callId is required and must
 * not be null, while isCreating and fromIntent fall back to false when they are missing.
 */
package io.melsator.sdk.calls.call

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of the watch party screen: the party's topic id, whether this user is creating
 * it, and whether the user opened it on purpose (see openWatchParty).
 */
data class WatchPartyFragmentArgs(
  val callId: String,
  val isCreating: Boolean = false,
  val fromIntent: Boolean = false,
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("callId", this.callId)
    result.putBoolean("isCreating", this.isCreating)
    result.putBoolean(FROM_INTENT, this.fromIntent)
    return result
  }

  companion object {
    /**
     * Internal, so other code in the module can read or set the fromIntent flag on a bundle with
     * the same key.
     */
    internal const val FROM_INTENT = "fromIntent"

    @JvmStatic
    fun fromBundle(bundle: Bundle): WatchPartyFragmentArgs {
      bundle.classLoader = WatchPartyFragmentArgs::class.java.classLoader
      val __callId : String?
      if (bundle.containsKey("callId")) {
        __callId = bundle.getString("callId")
        // A key that is present but holds null is rejected just like a missing key.
        if (__callId == null) {
          throw IllegalArgumentException("Argument \"callId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"callId\" is missing and does not have an android:defaultValue")
      }
      // Missing flags default to false, matching the constructor's defaults.
      val __isCreating : Boolean = if (bundle.containsKey("isCreating")) bundle.getBoolean("isCreating") else false
      val __fromIntent : Boolean = if (bundle.containsKey(FROM_INTENT)) bundle.getBoolean(FROM_INTENT) else false
      return WatchPartyFragmentArgs(__callId, __isCreating, __fromIntent)
    }
  }
}
