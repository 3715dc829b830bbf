/*
 * Closed set of updates: one tweet, a tweet list with nullable cursor, a loading flag, or reset
 * accounts.
 */
package io.melsator.sdk.twitter

import io.melsator.sdk.model.social.Tweet

sealed class Update {
    data class TweetLoaded(val tweet: Tweet): Update()
    data class TweetsLoaded(val list: List<Tweet>, val cursor: String?): Update()
    data class SetLoading(val isLoading: Boolean): Update()
    data class Reset(val accounts: List<String>): Update()
}
