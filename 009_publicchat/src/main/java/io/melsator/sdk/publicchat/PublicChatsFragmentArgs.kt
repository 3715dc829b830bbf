/*
 * Carries the optional channel list and icon URL for the public chats screen, as either a Bundle
 * or a SavedStateHandle. Each writer has a matching reader that uses the same "channels" and
 * "iconUrl" keys, so a key renamed on one side must be renamed on the other. On reading, a missing
 * key gives null, the same as a stored null, so both fields stay optional.
 */
package io.melsator.sdk.publicchat

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import io.melsator.sdk.model.sdksettings.GetStreamChannel

data class PublicChatsFragmentArgs(
  val channels: Array<GetStreamChannel>? = null,
  val iconUrl: String? = null
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // The channels are written as a Parcelable array, and fromBundle casts each element back to
    // GetStreamChannel.
    result.putParcelableArray("channels", this.channels as Array<out Parcelable>?)
    result.putString("iconUrl", this.iconUrl)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("channels", this.channels)
    result.set("iconUrl", this.iconUrl)
    return result
  }

  companion object {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun fromBundle(bundle: Bundle): PublicChatsFragmentArgs {
      // The bundle's class loader is set before any read so that the parcelable elements can be
      // rebuilt as this module's own classes.
      bundle.classLoader = PublicChatsFragmentArgs::class.java.classLoader
      val __channels : Array<GetStreamChannel>?
      if (bundle.containsKey("channels")) {
        // Each element is cast one by one, because the bundle returns a Parcelable array and not a
        // typed one, and a null array stays null.
        __channels = bundle.getParcelableArray("channels")?.map { it as GetStreamChannel }?.toTypedArray()
      } else {
        __channels = null
      }
      val __iconUrl : String?
      if (bundle.containsKey("iconUrl")) {
        __iconUrl = bundle.getString("iconUrl")
      } else {
        __iconUrl = null
      }
      return PublicChatsFragmentArgs(__channels, __iconUrl)
    }

    @JvmStatic
    @Suppress("DEPRECATION", "DEPRECATION")
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PublicChatsFragmentArgs {
      val __channels : Array<GetStreamChannel>?
      if (savedStateHandle.contains("channels")) {
        // The handle returns the array it stores as Array<Parcelable>, and it is re-typed element
        // by element in the same way as in fromBundle.
        __channels = savedStateHandle.get<Array<Parcelable>>("channels")?.map { it as GetStreamChannel }?.toTypedArray()
      } else {
        __channels = null
      }
      val __iconUrl : String?
      if (savedStateHandle.contains("iconUrl")) {
        __iconUrl = savedStateHandle.get<String?>("iconUrl")
      } else {
        __iconUrl = null
      }
      return PublicChatsFragmentArgs(__channels, __iconUrl)
    }
  }
}
