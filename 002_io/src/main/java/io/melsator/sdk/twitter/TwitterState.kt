package io.melsator.sdk.twitter

import io.melsator.sdk.model.social.Tweet

/**
 * The Twitter overlay's state: whose tweets it shows (none: the event's), the tweets so far,
 * newest first, and the cursor of the next page (null after the last one).
 */
data class TwitterState(
    val accounts: List<String> = emptyList(),
    val tweets: List<Tweet> = emptyList(),
    val cursor: String? = null,
    val isLoading: Boolean = false,
)
