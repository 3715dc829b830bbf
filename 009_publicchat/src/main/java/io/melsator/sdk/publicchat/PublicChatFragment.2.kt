/*
 * Wires a Stream chat message-list header to its view model. Each LiveData the view model exposes
 * is observed with the given lifecycle owner and pushed into the header view, so updates follow
 * that owner's lifecycle. Channel updates set the title, the avatar and a watcher-count subtitle.
 * Connection state chooses which subtitle label is shown. Typing users and the active thread
 * switch the header's label and mode. The file also declares two package-level constants.
 */
package io.melsator.sdk.publicchat

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.LifecycleOwner
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.ConnectionState
import io.getstream.chat.android.ui.ChatUI
import io.getstream.chat.android.ui.feature.messages.header.MessageListHeaderView
import io.getstream.chat.android.ui.viewmodel.messages.MessageListHeaderViewModel
import io.getstream.chat.android.ui.widgets.avatar.ChannelAvatarView
import io.melsator.common.extensions.imageLoader
import io.melsator.common.views.SLRAcronymDrawable
import io.melsator.sdk.R

private fun MessageListHeaderViewModel.bind(
  channelAvatarView: ChannelAvatarView,
  headerView: MessageListHeaderView,
  lifecycleOwner: LifecycleOwner,
) {
  // The formatted channel name is used twice: as the header title and as the text for the fallback
  // acronym avatar.
  channel.observe(lifecycleOwner) { channel ->
    val channelName = ChatUI.channelNameFormatter
      .formatChannelName(channel, ChatClient.instance().getCurrentUser())
    headerView.setTitle(channelName)

    channelAvatarView.apply {
      // The avatar container is cleared on every channel update, so acronym image views added on
      // earlier updates do not pile up.
      removeAllViews()

      if (channel.image.isNotEmpty()) {
        headerView.setAvatar(channel)
      } else {
        // No channel image: show a circular acronym of the channel name instead
        val imageView = AppCompatImageView(headerView.context)
        // The image view fills the avatar container, and Coil loads the acronym drawable into it
        // with a circle crop, so it is drawn as a round avatar.
        addView(imageView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        imageView.context.imageLoader().enqueue(
          ImageRequest.Builder(imageView.context)
            .data(SLRAcronymDrawable(channelName, headerView.context, textSizeRatio = 3f))
            .target(imageView)
            .transformations(CircleCropTransformation())
            .build()
        )
      }

      // The subtitle is rebuilt on every channel update from the current watcher count, which is
      // formatted into slr_public_chat_header.
      val messageLabel = headerView.context.getString(
        R.string.slr_public_chat_header,
        channel.watcherCount
      )
      headerView.setOnlineStateSubtitle(messageLabel)
    }
  }

  // Each of the three connection states maps to exactly one header label, so the shown label
  // always tracks the latest state.
  online.observe(lifecycleOwner) { isOnline ->
    when (isOnline) {
      ConnectionState.Connected -> headerView.showOnlineStateSubtitle()
      ConnectionState.Connecting -> headerView.showSearchingForNetworkLabel()
      ConnectionState.Offline -> headerView.showOfflineStateLabel()
    }
  }
  typingUsers.observe(lifecycleOwner, headerView::showTypingStateLabel)
  activeThread.observe(lifecycleOwner) { activeThread ->
    if (activeThread != null) headerView.setThreadMode() else headerView.setNormalMode()
  }
}

const val ARG_KEYBOARD_VISIBLE = "isKeyboardVisible"
const val DEFAULT_ANIMATION_DURATION = 200L
