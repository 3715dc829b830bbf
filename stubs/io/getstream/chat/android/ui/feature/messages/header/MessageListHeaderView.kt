/*
 * Stand-in for io.getstream.chat.android.ui.feature.messages.header.MessageListHeaderView (Stream
 * Chat UI components; their client is not served). It inflates the header layout the app gives
 * (stream_ui_message_list_header_view) and shows the title, the avatar, one subtitle label at a
 * time (online subtitle, typing, searching for network, offline) and the thread mode.
 */
package io.getstream.chat.android.ui.feature.messages.header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import coil.load
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.R
import io.getstream.chat.android.ui.widgets.avatar.ChannelAvatarView
import io.melsator.sdk.publicchat.R as PublicChatR

class MessageListHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    fun interface OnClickListener {
        fun onClick()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.stream_ui_message_list_header_view, this, true)
    }

    private val titleTextView: TextView? = findViewById(PublicChatR.id.titleTextView)
    private val onlineTextView: TextView? = findViewById(PublicChatR.id.onlineTextView)
    private val typingIndicatorView: View? = findViewById(PublicChatR.id.typingIndicatorView)
    private val connectingContainer: View? = findViewById(PublicChatR.id.connectingContainer)
    private val connectingTextView: TextView? = findViewById(PublicChatR.id.connectingTextView)
    private val offlineContainer: View? = findViewById(PublicChatR.id.offlineContainer)
    private val offlineTextView: TextView? = findViewById(PublicChatR.id.offlineTextView)
    private val avatarView: ChannelAvatarView? = findViewById(R.id.channelAvatarView)
    private val backButtonContainer: View? = findViewById(PublicChatR.id.backButtonContainer)
    private var isThreadMode = false
    private var onlineSubtitle: String = ""

    fun setTitle(title: String) {
        titleTextView?.text = title
    }

    /** Loads the channel's image into the avatar. */
    fun setAvatar(channel: Channel) {
        // This stub empties the avatar view, adds a new ImageView and loads only channel.image
        // into it with Coil. The library's avatar draws the channel image or, when there is none,
        // the members' avatars or initials.
        val avatar = avatarView ?: return
        avatar.removeAllViews()
        val image = ImageView(context)
        avatar.addView(image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        image.load(channel.image)
    }

    fun setOnlineStateSubtitle(subtitle: String) {
        onlineSubtitle = subtitle
        if (onlineTextView?.visibility == View.VISIBLE) onlineTextView.text = subtitle
    }

    fun showOnlineStateSubtitle() {
        onlineTextView?.text = if (isThreadMode) context.getString(R.string.stream_ui_message_list_header_thread) else onlineSubtitle
        showOnly(onlineTextView)
    }

    fun showSearchingForNetworkLabel() {
        connectingTextView?.setText(R.string.stream_ui_message_list_header_searching_for_network)
        showOnly(connectingContainer, connectingTextView)
    }

    fun showOfflineStateLabel() {
        offlineTextView?.setText(R.string.stream_ui_message_list_header_offline)
        showOnly(offlineContainer, offlineTextView)
    }

    /** Shows who is typing, or the online subtitle again when nobody is. */
    fun showTypingStateLabel(typingUsers: List<User>) {
        if (typingUsers.isEmpty()) {
            showOnlineStateSubtitle()
            return
        }
        val names = typingUsers.joinToString { it.name.ifEmpty { it.id } }
        (typingIndicatorView as? TextView)?.text =
            context.getString(R.string.stream_ui_message_list_header_typing, names)
        showOnly(typingIndicatorView)
    }

    fun setThreadMode() {
        isThreadMode = true
        if (onlineTextView?.visibility == View.VISIBLE) showOnlineStateSubtitle()
    }

    fun setNormalMode() {
        isThreadMode = false
        if (onlineTextView?.visibility == View.VISIBLE) showOnlineStateSubtitle()
    }

    fun setBackButtonClickListener(listener: OnClickListener) {
        val back = findViewById<View>(R.id.backButton)
        back?.setOnClickListener { listener.onClick() }
        backButtonContainer?.setOnClickListener { listener.onClick() }
    }

    private fun showOnly(vararg shown: View?) {
        listOf(onlineTextView, typingIndicatorView, connectingContainer, connectingTextView, offlineContainer, offlineTextView)
            .forEach { it?.visibility = if (it in shown) View.VISIBLE else View.GONE }
    }
}
