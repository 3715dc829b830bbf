/*
 * Holds the chat id the chat screen needs as navigation input, and converts it to and from a
 * Bundle under the key chatId.
 */
package io.melsator.sdk.messaging

import android.os.Bundle
import androidx.navigation.NavArgs

data class ChatFragmentArgs(
    val chatId: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("chatId", this.chatId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChatFragmentArgs {
            // The class loader is set before any read so that values are unparceled with this
            // app's classes.
            bundle.classLoader = ChatFragmentArgs::class.java.classLoader
            val __chatId : String?
            if (bundle.containsKey("chatId")) {
                __chatId = bundle.getString("chatId")
                if (__chatId == null) {
                    throw IllegalArgumentException("Argument \"chatId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"chatId\" is missing and does not have an android:defaultValue")
            }
            return ChatFragmentArgs(__chatId)
        }
    }
}
