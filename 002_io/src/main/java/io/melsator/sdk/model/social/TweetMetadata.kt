package io.melsator.sdk.model.social

/** Social tweet metadata. */
public data class TweetMetadata(
    val idStr: String,
    val account: String,
    val accountId: String,
    val accountImage: String,
)
