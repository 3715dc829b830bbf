package io.melsator.sdk.model.analytics

/**
 * Where a poll was opened from: the in-app notification or one of the history lists.
 */
enum class PollSource {
    UNSET,
    INAPP,
    PICK_HISTORY,
    INSIGHT_HISTORY,
    TWEETS_HISTORY,
    PROMOTION_HISTORY,
}
