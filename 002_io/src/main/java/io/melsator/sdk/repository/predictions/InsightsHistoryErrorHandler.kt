/*
 * Resets the repository's shared insight list when the insights flow ends, whether it finished
 * normally or failed.
 */
package io.melsator.sdk.repository.predictions

import io.melsator.sdk.model.predictions.InsightItem
import kotlinx.coroutines.flow.FlowCollector

/**
 * Clears insight items when the insights flow completes.
 */
internal class InsightsHistoryErrorHandler(
    private val impl: PredictionsRepoImpl,
) : suspend (FlowCollector<List<InsightItem>>, Throwable?) -> Unit {

    override suspend fun invoke(collector: FlowCollector<List<InsightItem>>, error: Throwable?) {
        // Collector and error go unused, so nothing is emitted and either outcome leaves the list
        // empty.
        impl.insightItems.value = emptyList()
    }
}
