package io.melsator.sdk.model.deeplink

import android.net.Uri
import java.io.Serializable

/**
 * A null payload means the link carries only its URI.
 */
data class DeepLink(
    val uri: Uri,
    val payload: Payload? = null
) : Serializable {

    // Uri is not Serializable, so the link is written as its URI's string and payload, and read
    // back from them.
    private fun writeReplace(): Any = SerialForm(uri.toString(), payload)

    private class SerialForm(val uri: String, val payload: Payload?) : Serializable {
        private fun readResolve(): Any = DeepLink(Uri.parse(uri), payload)
    }
}
