/*
 * Turns a flow of promotion states into a flow of nullable strings: each collection collects the
 * source afresh, passing every state to a collector built from the downstream collector, the
 * orientation and the view model.
 */
package io.melsator.sdk.main.promotion

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BasePromotionOverlayBackgroundImageFlow(private val source: Flow<PromotionState>, private val isScreenPortrait: Boolean, private val model: PromotionsViewModel) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        return source.collect(BasePromotionOverlayBackgroundImageCollector(collector, isScreenPortrait, model))
    }
}
