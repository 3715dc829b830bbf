/*
 * Holds the call screen's single navigation argument and converts it to and from a Bundle under
 * the key "callId". fromBundle is the strict direction: it rejects a missing key or a null value.
 */
package io.melsator.sdk.calls.call

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

public data class VoiceCallFragmentArgs(
  public val callId: String,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("callId", this.callId)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): VoiceCallFragmentArgs {
      // The class loader is set on the bundle before any value is read from it.
      bundle.setClassLoader(VoiceCallFragmentArgs::class.java.classLoader)
      val __callId : String?
      if (bundle.containsKey("callId")) {
        __callId = bundle.getString("callId")
        if (__callId == null) {
          throw IllegalArgumentException("Argument \"callId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"callId\" is missing and does not have an android:defaultValue")
      }

      return VoiceCallFragmentArgs(__callId)
    }
  }
}
