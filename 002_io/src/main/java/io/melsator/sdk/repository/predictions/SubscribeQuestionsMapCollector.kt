/*
 * Handles one subscription response at a time: it may report an onboarding change, then emits the
 * repository's processed question downstream.
 */
package io.melsator.sdk.repository.predictions

import com.melsator.interactive.feed.SubscriptionResponse
import io.melsator.sdk.model.predictions.Question
import kotlinx.coroutines.flow.FlowCollector

internal class SubscribeQuestionsMapCollector(
    private val collector: FlowCollector<Question?>,
    private val repo: PredictionsRepoImpl,
    private val eventId: Long
) : FlowCollector<SubscriptionResponse> {
    override suspend fun emit(value: SubscriptionResponse) {
        // A null or empty question id triggers the onboarding update. processQuestion still runs
        // afterwards for the same response.
        if (value.data.attributes.question.id.isNullOrEmpty()) {
            repo.onboardingStateChanged(value.data.attributes.moderation.onboardingEnabled)
        }

        // The processed value is emitted as it is, so downstream receives null whenever
        // processQuestion returns null.
        collector.emit(
            repo.processQuestion(value.data.attributes.question, eventId, "Sub")
        )
    }
}
