/*
 * Flow that converts vote subscription responses into lists of domain answers, passing each
 * response through SubscribeVotesMapCollector.
 */
package io.melsator.sdk.repository.predictions

import com.melsator.interactive.feed.QuestionSubscriptionResponse
import io.melsator.sdk.model.predictions.QuestionAnswer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubscribeVotesMap(
    private val source: Flow<QuestionSubscriptionResponse>
) : Flow<List<QuestionAnswer>> {
    /**
     * Each collect call collects the source again, and each response produces exactly one list.
     */
    override suspend fun collect(collector: FlowCollector<List<QuestionAnswer>>) {
        source.collect(SubscribeVotesMapCollector(collector))
    }
}
