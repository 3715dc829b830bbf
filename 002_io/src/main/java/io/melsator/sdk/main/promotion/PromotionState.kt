package io.melsator.sdk.main.promotion

import io.melsator.common.mvi.SLRAction
import io.melsator.common.views.video.SLRVideo
import io.melsator.sdk.main.SLROverlayMode
import io.melsator.sdk.model.games.Banner
import io.melsator.sdk.model.games.CTAButton
import io.melsator.sdk.model.games.PromotionLogoMode
import io.melsator.sdk.model.games.PromotionType
import io.melsator.sdk.model.games.SendToUserButton
import io.melsator.sdk.model.games.Sponsorship

/**
 * What a promotion overlay shows (PromotionsViewModel's state): the promotion, its current banner
 * (one gam of a queue, or the options' banner) with its video, the logo, why-ad info and buttons,
 * and the close/skip countdown. Every field starts empty, so PromotionState() is the state before a
 * promotion arrives.
 */
internal data class PromotionState(
    val promotion: Promotion? = null,
    val promotionType: PromotionType? = null,
    /** The additional banner shown in the host's L-bar. */
    val lBar: Banner? = null,
    val logo: Pair<PromotionLogoMode, Sponsorship?>? = null,
    val whyAd: PromotionWhyAd? = null,
    /** The call-to-action button beside the send-to-user button of the options. */
    val button: Pair<CTAButton?, SendToUserButton?>? = null,
    /** Kept only when it has an image. */
    val banner: Banner? = null,
    /** Kept only when it has a url. */
    val video: SLRVideo? = null,
    val fullScreen: Boolean? = null,
    /** The close countdown as shown (toHMS), null when none runs. */
    val countDown: String? = null,
    /** Time left of an external ad's video, as shown. */
    val duration: String? = null,
    val isSkipVisible: Boolean = false,
    /** Which gam of how many is playing. */
    val gamOfPlayed: Pair<Int?, Int?>? = null,
    val isPlayerViewVisible: Boolean? = null,
    val closeIconVisible: Boolean? = null,
    val isSendToSuccess: Boolean? = null,
    val action: SLRAction? = null,
    val overlayMode: SLROverlayMode? = null,
) {
    /**
     * The banner's image, when the current banner has one.
     */
    val imageUrl: String?
        get() = banner?.imageUrl?.takeIf { it.isNotEmpty() }
}
