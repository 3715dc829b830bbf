/*
 * Resets the repository's shared tweet list when the tweets flow ends, on normal completion or
 * failure alike.
 */
package io.melsator.sdk.repository.predictions

import io.melsator.sdk.model.predictions.TweetItem
import kotlinx.coroutines.flow.FlowCollector

/**
 * Clears tweet items when the tweets flow completes.
 */
internal class TweetsHistoryErrorHandler(
    private val impl: PredictionsRepoImpl,
) : suspend (FlowCollector<List<TweetItem>>, Throwable?) -> Unit {

    override suspend fun invoke(collector: FlowCollector<List<TweetItem>>, error: Throwable?) {
        // Runs whether error is null or not, writing to the state instead of emitting.
        impl.tweetItems.value = emptyList()
    }
}
