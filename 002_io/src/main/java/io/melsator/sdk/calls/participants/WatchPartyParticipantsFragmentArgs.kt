/*
 * Converts the single required navigation argument, chatId, between a typed value and either a
 * Bundle or a SavedStateHandle, always under the key "chatId". The to methods write the value out,
 * and the companion from methods read it back and throw IllegalArgumentException for a missing key
 * or a null value.
 */
package io.melsator.sdk.calls.participants

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class WatchPartyParticipantsFragmentArgs(
  val chatId: String
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("chatId", this.chatId)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("chatId", this.chatId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): WatchPartyParticipantsFragmentArgs {
      bundle.classLoader = WatchPartyParticipantsFragmentArgs::class.java.classLoader
      val __chatId : String?
      if (bundle.containsKey("chatId")) {
        __chatId = bundle.getString("chatId")
        if (__chatId == null) {
          throw IllegalArgumentException("Argument \"chatId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"chatId\" is missing and does not have an android:defaultValue")
      }
      return WatchPartyParticipantsFragmentArgs(__chatId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        WatchPartyParticipantsFragmentArgs {
      // Makes the same two checks as fromBundle but sets no class loader, because the value is
      // read from a SavedStateHandle and not from a Bundle.
      val __chatId : String?
      if (savedStateHandle.contains("chatId")) {
        __chatId = savedStateHandle["chatId"]
        if (__chatId == null) {
          throw IllegalArgumentException("Argument \"chatId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"chatId\" is missing and does not have an android:defaultValue")
      }
      return WatchPartyParticipantsFragmentArgs(__chatId)
    }
  }
}
