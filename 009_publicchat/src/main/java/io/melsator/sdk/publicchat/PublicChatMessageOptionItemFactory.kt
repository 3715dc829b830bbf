/*
 * Builds the long-press option list for a chat message and adds a mute or unmute toggle for the
 * message's author. The mute state comes from whether the current user's mute list targets the
 * author. When the author is already muted, the toggle is the only option. Otherwise Stream's
 * default items are kept and the toggle is appended, unless the message is the user's own. The
 * toggle is a CustomAction whose "mute_toggle" extra carries the current mute state.
 */
package io.melsator.sdk.publicchat

import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.common.state.messages.CustomAction
import io.getstream.chat.android.ui.feature.messages.list.MessageListViewStyle
import io.getstream.chat.android.ui.feature.messages.list.options.message.DefaultMessageOptionItemsFactory
import io.getstream.chat.android.ui.feature.messages.list.options.message.MessageOptionItem
import io.melsator.sdk.R

class PublicChatMessageOptionItemFactory(private val context: Context) : DefaultMessageOptionItemsFactory(context) {
  override fun createMessageOptionItems(
    selectedMessage: Message,
    currentUser: User?,
    isInThread: Boolean,
    ownCapabilities: Set<String>,
    style: MessageListViewStyle,
  ): List<MessageOptionItem> {
    // A null current user or a null mutes list counts as not muted.
    val isMutedByCurrentUser = currentUser?.mutes?.any { mute ->
      mute.target.id == selectedMessage.user.id
    } ?: false

    val muteItem = MessageOptionItem(
      context.getString(if (isMutedByCurrentUser) R.string.slr_chat_unmute else R.string.slr_chat_mute),
      AppCompatResources.getDrawable(context, when {
        isMutedByCurrentUser -> R.drawable.slr_ic_chat_mute
        else -> R.drawable.slr_ic_chat_unmute
      })!!.also { drawable ->
        DrawableCompat.setTint(
          DrawableCompat.wrap(drawable),
          ContextCompat.getColor(context, io.getstream.chat.android.ui.R.color.stream_ui_grey)
        )
      },
      CustomAction(selectedMessage, mapOf("mute_toggle" to isMutedByCurrentUser)),
    )

    // When the author is muted, the default options are dropped entirely, leaving only the unmute
    // toggle.
    return if (isMutedByCurrentUser) {
      listOf(muteItem)
    } else {
      super.createMessageOptionItems(
        selectedMessage, currentUser, isInThread, ownCapabilities, style
      ).toMutableList().apply {
        // The user's own messages get no mute option. With a null current user the ids never
        // match, so the toggle is still added.
        if (currentUser?.id != selectedMessage.user.id) {
          add(muteItem)
        }
      }
    }
  }
}
