/*
 * Maps a flow of promotion states to their types; each collect call collects the source again
 * through a new type collector.
 */
package io.melsator.sdk.main.promotion

import io.melsator.sdk.model.games.PromotionType

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BasePromotionOverlayPromotionTypeFlow(private val source: Flow<PromotionState>) : Flow<PromotionType?> {
    override suspend fun collect(collector: FlowCollector<PromotionType?>) {
        return source.collect(BasePromotionOverlayPromotionTypeCollector(collector))
    }
}
