/*
 * Wraps a downstream collector and forwards only each state's promotion type, or null when the
 * state has no promotion.
 */
package io.melsator.sdk.main.promotion

import io.melsator.sdk.model.games.PromotionType

import kotlinx.coroutines.flow.FlowCollector

internal class BasePromotionOverlayPromotionTypeCollector(private val collector: FlowCollector<PromotionType?>) : FlowCollector<PromotionState> {
    override suspend fun emit(value: PromotionState) {
        return collector.emit(value.promotion?.type)
    }
}
