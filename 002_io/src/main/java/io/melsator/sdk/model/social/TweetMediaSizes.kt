/*
 * Groups four required TweetMediaSize variants, from thumb to large, none nullable.
 */
package io.melsator.sdk.model.social

data class TweetMediaSizes(
    val thumb: TweetMediaSize, val small: TweetMediaSize,
    val medium: TweetMediaSize, val large: TweetMediaSize,
)
