package io.melsator.sdk.model.deeplink

import android.net.Uri
import java.io.Serializable

/**
 * A null payload means the link carries only its URI.
 */
data class DeepLink(
    val uri: Uri,
    val payload: Payload? = null
) : Serializable
