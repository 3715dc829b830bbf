package io.melsator.sdk.repository.twitter

import io.melsator.sdk.model.social.Tweet
import kotlinx.coroutines.flow.Flow

/**
 * The backend's tweet feed, as the Twitter overlay reads it.
 */
internal interface TwitterRepo {

    /**
     * A page of the accounts' tweets (of the current event's, when none is given), newest first,
     * starting at the cursor (null for the newest); with the next page's cursor, null after the
     * last page.
     */
    suspend fun getTweets(accounts: List<String>, cursor: String?): Result<Pair<List<Tweet>, String?>>

    suspend fun getTweet(id: String): Result<Tweet>

    /** The current event's tweets as they are posted. */
    val newTweets: Flow<Tweet>
}
