/*
 * Builds the navigation action from the public chats list to a single chat screen. The factory
 * hides the action class, and the action packs the chosen channel and the back-button flag into
 * the arguments bundle that the destination reads.
 */
package io.melsator.sdk.publicchat

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import io.melsator.sdk.model.sdksettings.GetStreamChannel
import java.io.Serializable

class PublicChatsFragmentDirections private constructor() {
  companion object {
    fun actionFragmentPublicChatsToFragmentPublicChat(channel: GetStreamChannel,
        showBackButton: Boolean = false): NavDirections =
        ActionFragmentPublicChatsToFragmentPublicChat(channel, showBackButton)
  }

  private data class ActionFragmentPublicChatsToFragmentPublicChat(
    val channel: GetStreamChannel,
    val showBackButton: Boolean
  ) : NavDirections {
    /**
     * The navigation resource resolves the target destination from this action id.
     */
    override val actionId: Int =
        R.id.action_fragmentPublicChats_to_fragmentPublicChat

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check is made at run time: Parcelable is preferred, Serializable is the fallback,
        // and if the channel type implements neither, every read of arguments throws.
        if (Parcelable::class.java.isAssignableFrom(GetStreamChannel::class.java)) {
          result.putParcelable("channel", this.channel as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GetStreamChannel::class.java)) {
          result.putSerializable("channel", this.channel as Serializable)
        } else {
          throw UnsupportedOperationException(GetStreamChannel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // showBackButton is always written, so the destination never finds the key missing; it
        // defaults to false.
        result.putBoolean("showBackButton", this.showBackButton)
        return result
      }
  }
}
