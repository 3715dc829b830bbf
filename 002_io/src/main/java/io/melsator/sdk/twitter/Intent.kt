/*
 * Sealed intent set: a loading flag, a tweet list with a nullable cursor, one tweet, or a reset
 * carrying account names.
 */
package io.melsator.sdk.twitter

import io.melsator.sdk.model.social.Tweet

sealed class Intent {

    data class SetLoading(
        val isLoading: Boolean
    ) : Intent()

    data class TweetsLoaded(
        val list: List<Tweet>,
        val cursor: String?
    ) : Intent()

    data class TweetLoaded(
        val tweet: Tweet
    ) : Intent()

    data class Reset(
        val accounts: List<String>
    ) : Intent()
}
