package io.melsator.sdk.repository.predictions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A cold [Flow] that collects from an upstream flow and forwards only items
 * equal to the expected [questionId].
 *
 * If [questionId] is null, all items from upstream are forwarded unchanged.
 *
 * @param source the upstream flow of question ID strings
 * @param questionId the expected question ID to filter by
 */
internal class QuestionIdFilteredFlow(
    private val source: Flow<String>,
    private val questionId: String?,
) : Flow<String> {

    /**
     * Each collect call wraps the collector in a new filter and collects source again, so upstream
     * runs once per collector.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(QuestionIdFilterCollector(collector, questionId))
    }
}
