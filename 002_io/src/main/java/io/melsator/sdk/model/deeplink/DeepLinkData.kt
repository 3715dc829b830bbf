/*
 * Holds the stream, optional chat and user fields of a deep link.
 */
package io.melsator.sdk.model.deeplink

data class DeepLinkData(
    val streamId: String,
    val chatId: String?,
    val userId: String,
    val userName: String?,
)
