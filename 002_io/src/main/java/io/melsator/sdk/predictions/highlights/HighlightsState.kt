/*
 * Holds the highlights screen's UI state: the chosen tab, which defaults to insights, and three
 * lists of items. A list stays null until it is set, and null is not the same as an empty list.
 */
package io.melsator.sdk.predictions.highlights

import androidx.annotation.StringRes
import io.melsator.sdk.R
import io.melsator.sdk.model.predictions.InsightItem
import io.melsator.sdk.model.predictions.TweetItem
import io.melsator.sdk.model.predictions.VideoItem

data class HighlightsState(
    val tab: Tab = Tab.INSIGHTS,
    val insights: List<InsightItem>? = null,
    val tweets: List<TweetItem>? = null,
    val videos: List<VideoItem>? = null
) {
    /**
     * Each tab keeps the string resource id used for its label.
     */
    enum class Tab(@StringRes val resId: Int) {
        INSIGHTS(R.string.slr_insights_insights),
        TWEETS(R.string.slr_insights_tweets),
        VIDEOS(R.string.slr_insights_videos)
    }
}
