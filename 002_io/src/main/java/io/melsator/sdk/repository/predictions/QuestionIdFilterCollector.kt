package io.melsator.sdk.repository.predictions

import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] that forwards items from the upstream to a target collector,
 * but only when the item matches the expected [questionId].
 *
 * If [questionId] is null, all items pass through.
 *
 * @param collector the target collector
 * @param questionId the expected question ID to filter by, or null for no filtering
 */
internal class QuestionIdFilterCollector(
    private val collector: FlowCollector<String>,
    private val questionId: String?
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // A null questionId turns off filtering. Otherwise the match is exact string equality, so
        // values that differ in case or whitespace are dropped.
        if (questionId == null || value == questionId) {
            collector.emit(value)
        }
    }
}
