package io.melsator.sdk.repository.predictions

import com.melsator.interactive.feed.QuestionSubscriptionResponse
import io.melsator.sdk.model.predictions.QuestionAnswer
import io.melsator.sdk.model.predictions.toDomain
import kotlinx.coroutines.flow.FlowCollector

internal class SubscribeVotesMapCollector(private val collector: FlowCollector<List<QuestionAnswer>>) :
    FlowCollector<QuestionSubscriptionResponse> {
    override suspend fun emit(value: QuestionSubscriptionResponse) {
        // The answers keep their order. A response with no answers still emits an empty list.
        collector.emit(value.data.attributes.question.answersList.map { it.toDomain() })
    }
}
