/*
 * Text rules for showing a tweet.
 */
package io.melsator.sdk.twitter.view.internal.format

object TweetFormatter {
    /** The shortened t.co links Twitter appends to a tweet's text for its media and quotes. */
    val TWEET_LINK_REGEX = Regex("\\s*https?://t\\.co/\\w+")
}
