/*
 * Carries the chat id for MessagingChatFragment in a Bundle under "chatId". toBundle puts the id
 * in and fromBundle takes it out, so a bundle built by hand must use that same key and a non-null
 * string.
 */
package io.melsator.sdk.messaging.chat

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of MessagingChatFragment: the chat to open.
 */
data class MessagingChatFragmentArgs(
    val chatId: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("chatId", this.chatId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MessagingChatFragmentArgs {
            bundle.classLoader = MessagingChatFragmentArgs::class.java.classLoader
            // There is no fallback id. An absent key, or one mapped to null, ends in
            // IllegalArgumentException from fromBundle rather than a fragment with no chat to
            // show.
            val chatId: String = if (bundle.containsKey("chatId")) {
                bundle.getString("chatId")
                    ?: throw IllegalArgumentException("Argument \"chatId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"chatId\" is missing and does not have an android:defaultValue")
            }
            return MessagingChatFragmentArgs(chatId)
        }
    }
}
