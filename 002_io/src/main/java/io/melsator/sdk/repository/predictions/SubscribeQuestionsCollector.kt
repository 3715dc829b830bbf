/*
 * Collector that passes each question to the repository's showQuestion, suspending until that call
 * finishes.
 */
package io.melsator.sdk.repository.predictions

import io.melsator.sdk.model.predictions.Question
import kotlinx.coroutines.flow.FlowCollector

internal class SubscribeQuestionsCollector(private val repo: PredictionsRepoImpl): FlowCollector<Question> {
    override suspend fun emit(value: Question) { repo.showQuestion(value) }
}
