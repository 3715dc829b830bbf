/*
 * Reducer that loads a promotion with its options, banner and video into state in one copy,
 * deriving the visibility flags from the options.
 */
package io.melsator.sdk.main.promotion

import io.melsator.common.views.video.SLRVideo
import io.melsator.sdk.model.games.Banner
import io.melsator.sdk.model.games.PromotionOptions

internal class SetPromotionUpdate(
    private val promotion: Promotion,
    private val options: PromotionOptions,
    private val viewModel: PromotionsViewModel,
    private val lBarBanner: Banner?,
    private val video: SLRVideo?
) : (PromotionState) -> PromotionState {
    override fun invoke(state: PromotionState) = state.copy(
        promotion = promotion,
        promotionType = promotion.type,
        promotionSponsorship = promotion.logoMode to options.sponsorship,
        promotionButtonBar = promotion.button,
        promotionLBar = options.banner,
        promotionLBarBanner = lBarBanner,
        promotionLBarImageUrl = viewModel.getImageUrl(options.banner),
        videoCloseBtn = options.closeTimer == null,
        timerVisible = options.closeTimer == null,
        video = video,
        action = viewModel.adBuilderUseCase.action.value,
        showSendToUser = if (promotion.options.sendToUserButton != null) false else null
    )
}
