/*
 * One poll choice, made of its integer position and its text, compared by value.
 */
package io.melsator.sdk.model.social

data class TweetPollOption(val position: Int, val text: String)
