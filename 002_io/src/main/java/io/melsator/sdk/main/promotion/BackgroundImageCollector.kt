/*
 * Maps each PromotionState to the background image URL to show and emits it, one value per state.
 * It emits null when the state has no promotion, no options or no image.
 */
package io.melsator.sdk.main.promotion

import io.melsator.sdk.main.SLROverlayMode
import kotlinx.coroutines.flow.FlowCollector

internal class BackgroundImageCollector(
    private val collector: FlowCollector<String?>,
    private val isScreenPortrait: Boolean,
    private val model: PromotionsViewModel,
) : FlowCollector<PromotionState> {
    override suspend fun emit(value: PromotionState) {
        val imageUrl = value.promotion?.options?.let { options ->
            if (isScreenPortrait) {
                options.backgroundImage?.first
            } else {
                // In landscape, overlayMode is read at emit time, not when the collector is built,
                // so a mode change affects the next state. In Overlay mode, null is emitted
                // instead of the second image.
                if (model.currentState.overlayMode != SLROverlayMode.Overlay) {
                    options.backgroundImage?.second
                } else {
                    null
                }
            }
        }
        collector.emit(imageUrl)
    }
}
