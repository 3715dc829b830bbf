/*
 * Picks one image from the promotion options' background image pair, the first for portrait and
 * the second for landscape, and forwards it to the wrapped collector for each state.
 */
package io.melsator.sdk.main.promotion

import io.melsator.sdk.main.SLROverlayMode

import kotlinx.coroutines.flow.FlowCollector

// Emits the background image for the screen orientation; none in landscape overlay mode.
internal class BasePromotionOverlayBackgroundImageCollector(private val collector: FlowCollector<String?>, private val isScreenPortrait: Boolean, private val model: PromotionsViewModel) : FlowCollector<PromotionState> {
    override suspend fun emit(value: PromotionState) {
        // Null is emitted when there is no promotion, options or image pair, or when the screen is
        // landscape and the overlay mode is Overlay; for example, landscape in any other mode
        // emits images.second.
        return collector.emit(value.promotion?.options?.backgroundImage?.let { images: Pair<String?, String?> -> if (value.promotion != null && (isScreenPortrait || model.currentState.overlayMode != SLROverlayMode.Overlay) && value.promotion?.options?.backgroundImage != null) { if (isScreenPortrait) images.first else images.second } else null })
    }
}
