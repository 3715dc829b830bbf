/*
 * Stand-in for io.getstream.chat.android.ui.R, the resource class of Stream Chat's UI components
 * (the components' client is not served, so their AAR is not in the build). Only the resources the
 * SDK names; they are defined in the public chat part's res (values/stream_ui.xml and the
 * stream_ui_* layouts that override the components' own), so the ids are those of that one aapt run.
 */
package io.getstream.chat.android.ui

import io.melsator.sdk.publicchat.R as PublicChatR

/**
 * Unlike the static int fields of an aapt-generated R, each id here is a getter that reads the
 * public chat module's R on every access, so Java callers must go through INSTANCE and getters,
 * for example R.id.INSTANCE.getBackButton().
 */
object R {
    object id {
        val backButton: Int get() = PublicChatR.id.backButton
        val channelAvatarView: Int get() = PublicChatR.id.channelAvatarView
        val messageEditText: Int get() = PublicChatR.id.messageEditText
        val scrollActionButton: Int get() = PublicChatR.id.scrollActionButton
        val scrollToBottomButton: Int get() = PublicChatR.id.scrollToBottomButton
        val sendMessageButton: Int get() = PublicChatR.id.sendMessageButton
        val messageListRecyclerView: Int get() = PublicChatR.id.messageListRecyclerView
    }

    object layout {
        val stream_ui_message_list_header_view: Int get() = PublicChatR.layout.stream_ui_message_list_header_view
        val stream_ui_message_composer_default_trailing_content: Int
            get() = PublicChatR.layout.stream_ui_message_composer_default_trailing_content
        val stream_ui_default_loading_view: Int get() = PublicChatR.layout.stream_ui_default_loading_view
    }

    object color {
        val stream_ui_grey: Int get() = PublicChatR.color.stream_ui_grey
    }

    object string {
        val stream_ui_channel_list_empty: Int get() = PublicChatR.string.stream_ui_channel_list_empty
        val stream_ui_message_list_flag_confirmation_title: Int
            get() = PublicChatR.string.stream_ui_message_list_flag_confirmation_title
        val stream_ui_message_list_flag_confirmation_message: Int
            get() = PublicChatR.string.stream_ui_message_list_flag_confirmation_message
        val stream_ui_message_list_flag_confirmation_positive_button: Int
            get() = PublicChatR.string.stream_ui_message_list_flag_confirmation_positive_button
        val stream_ui_message_list_flag_confirmation_negative_button: Int
            get() = PublicChatR.string.stream_ui_message_list_flag_confirmation_negative_button
        val stream_ui_message_list_reply: Int get() = PublicChatR.string.stream_ui_message_list_reply
        val stream_ui_message_list_thread_reply: Int get() = PublicChatR.string.stream_ui_message_list_thread_reply
        val stream_ui_message_list_edit_message: Int get() = PublicChatR.string.stream_ui_message_list_edit_message
        val stream_ui_message_list_flag_message: Int get() = PublicChatR.string.stream_ui_message_list_flag_message
        val stream_ui_message_list_muted_message: Int get() = PublicChatR.string.stream_ui_message_list_muted_message
        val stream_ui_message_list_header_offline: Int get() = PublicChatR.string.stream_ui_message_list_header_offline
        val stream_ui_message_list_header_searching_for_network: Int
            get() = PublicChatR.string.stream_ui_message_list_header_searching_for_network
        val stream_ui_message_list_header_typing: Int get() = PublicChatR.string.stream_ui_message_list_header_typing
        val stream_ui_message_list_header_thread: Int get() = PublicChatR.string.stream_ui_message_list_header_thread
        val stream_ui_message_composer_hint: Int get() = PublicChatR.string.stream_ui_message_composer_hint
    }
}
