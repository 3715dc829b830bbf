package io.melsator.sdk.model.sdksettings

/**
 * The Twitter overlay's accounts (handles) and, when it opens on one tweet, that tweet's id.
 */
data class TwitterOverlaySettings(
    val accounts: List<String>?,
    val tweetId: String? = null,
)
