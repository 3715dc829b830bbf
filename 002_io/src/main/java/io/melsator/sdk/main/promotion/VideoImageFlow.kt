/*
 * Maps a PromotionState flow to a flow of (video, image URL) pairs. Every call to collect collects
 * the upstream again and routes each state through a new VideoImageCollector, so exactly one pair
 * is emitted per upstream state.
 */
package io.melsator.sdk.main.promotion

import io.melsator.common.views.video.SLRVideo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class VideoImageFlow(
    private val upstream: Flow<PromotionState>,
) : Flow<Pair<SLRVideo?, String?>> {
    override suspend fun collect(collector: FlowCollector<Pair<SLRVideo?, String?>>) {
        upstream.collect(VideoImageCollector(collector))
    }
}
