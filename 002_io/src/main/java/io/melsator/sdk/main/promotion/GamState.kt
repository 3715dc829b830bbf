/*
 * Builds a state reducer that loads one ad entry into the state: its banner, button action, why-ad
 * info, optional video and image. It also clears the tracks and resets the end flag. The image URL
 * and the queue status are read from the view model only when the reducer runs.
 */
package io.melsator.sdk.main.promotion

import io.melsator.common.views.video.SLRVideo

internal class GamState(
    private val gam: Gam,
    private val viewModel: PromotionsViewModel,
    private val video: SLRVideo?,
    private val closeIconVisible: Boolean,
) : (PromotionState) -> PromotionState {

    /**
     * The played counter moves up only in its first number and only when a counter already exists.
     * For example, 2 to 5 becomes 3 to 5, and a null counter stays null.
     */
    override fun invoke(state: PromotionState): PromotionState {
        return state.copy(
            promotionWhyAd = gam.promotionWhyAd,
            action = gam.banner.button,
            banner = gam.banner,
            promotionVideo = video,
            imageUrl = viewModel.getImageUrl(gam.banner),
            playerTracks = null,
            isEnd = false,
            gamOfPlayed = state.gamOfPlayed
                ?.let { it.first + 1 to it.second },
            // The queue counts as empty only when it exists, holds nothing and no video is shown.
            isEmptyQueue = viewModel._gams
                ?.let { it.isEmpty() && video == null } ?: false,
            closeIconVisible = closeIconVisible
        )
    }
}
