/*
 * Holds a poll's duration and end time as strings, plus its TweetPollOption list.
 */
package io.melsator.sdk.model.social

data class TweetPoll(
    val durationMinutes: String, val endDateTime: String,
    val optionsList: List<TweetPollOption>,
)
