/*
 * Flow that turns raw subscription responses into questions for one event id, sending each
 * response through SubscribeQuestionsMapCollector.
 */
package io.melsator.sdk.repository.predictions

import com.melsator.interactive.feed.SubscriptionResponse
import io.melsator.sdk.model.predictions.Question
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SubscribeQuestionsMap(
    private val source: Flow<SubscriptionResponse>,
    private val repo: PredictionsRepoImpl,
    private val eventId: Long
) : Flow<Question?> {
    /**
     * Nothing runs until collect is called, and each call starts a separate collection of the
     * source.
     */
    override suspend fun collect(collector: FlowCollector<Question?>) {
        source.collect(SubscribeQuestionsMapCollector(collector, repo, eventId))
    }
}
