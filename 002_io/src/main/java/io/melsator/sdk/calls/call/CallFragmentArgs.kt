/*
 * Carries the call screen's one required argument, callId, and converts it to and from a Bundle
 * under the key "callId". fromBundle throws if that key is absent or maps to null, so every built
 * instance holds a non-null id.
 */
package io.melsator.sdk.calls.call

import android.os.Bundle
import androidx.navigation.NavArgs

data class CallFragmentArgs(
  public val callId: String
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("callId", this.callId)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): CallFragmentArgs {
      bundle.classLoader = CallFragmentArgs::class.java.classLoader
      val __callId : String?
      if (bundle.containsKey("callId")) {
        __callId = bundle.getString("callId")
        if (__callId == null) {
          throw IllegalArgumentException("Argument \"callId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"callId\" is missing and does not have an android:defaultValue")
      }
      return CallFragmentArgs(__callId)
    }
  }
}
