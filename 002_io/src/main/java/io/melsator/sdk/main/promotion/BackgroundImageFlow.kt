/*
 * A flow of background image URLs derived from a PromotionState flow. Each collection collects the
 * upstream through a new BackgroundImageCollector, which gets the orientation flag fixed at
 * construction and the view model whose overlay mode it checks.
 */
package io.melsator.sdk.main.promotion

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BackgroundImageFlow(
    private val upstream: Flow<PromotionState>,
    private val isScreenPortrait: Boolean,
    private val model: PromotionsViewModel,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(BackgroundImageCollector(collector, isScreenPortrait, model))
    }
}
