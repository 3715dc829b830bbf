/*
 * Lets a collector of (video, image URL) pairs collect PromotionState values. It forwards each
 * state's video and imageUrl as a single pair and keeps nulls as they are.
 */
package io.melsator.sdk.main.promotion

import io.melsator.common.views.video.SLRVideo
import kotlinx.coroutines.flow.FlowCollector

internal class VideoImageCollector(
    private val collector: FlowCollector<Pair<SLRVideo?, String?>>,
) : FlowCollector<PromotionState> {
    override suspend fun emit(value: PromotionState) {
        collector.emit(Pair(value.video, value.imageUrl))
    }
}
