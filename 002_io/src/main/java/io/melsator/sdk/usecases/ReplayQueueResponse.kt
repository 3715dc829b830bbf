/*
 * Wraps a list of replay queue items together with their ReplayMeta.
 */
package io.melsator.sdk.usecases

import com.melsator.delayedPromotions.delayedPromotionsClient.ReplayMeta

data class ReplayQueueResponse(
    val items: List<ReplayQueueItem>,
    val meta: ReplayMeta
)
