/*
 * Builds navigation actions for the promotion shop screen: every function in the companion passes
 * its arguments unchanged to the same-named function on TopNavGraphDirections and returns that
 * NavDirections. Nothing navigates here; a caller hands the returned value to a NavController. No
 * state is held, so the functions can be called in any order and as often as needed.
 */
package io.melsator.sdk.main.promotion

import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import io.melsator.sdk.TopNavGraphDirections
import io.melsator.sdk.ad.FullBleedAdType
import io.melsator.sdk.main.SLROverlayMode
import io.melsator.sdk.model.games.PromotionType

/**
 * The private constructor leaves the companion functions as the only way to use this class.
 */
class PromotionShopFragmentDirections private constructor() {
  companion object {
    @CheckResult
    public fun actionQuestion(
      id: String,
      openedFromHistory: Boolean = false,
      showStats: Boolean = false
    ): NavDirections = TopNavGraphDirections.actionQuestion(id, openedFromHistory, showStats)

    @CheckResult
    public fun actionFactoid(
      id: String,
      factoid: String,
      openedFromHistory: Boolean = false
    ): NavDirections = TopNavGraphDirections.actionFactoid(id, factoid, openedFromHistory)

    /**
     * questionTitle may be null and is passed on as is.
     */
    @CheckResult
    public fun actionFactoidTweet(
      questionId: String,
      questionTitle: String?,
      factoidTweet: String,
      openedFromHistory: Boolean = false
    ): NavDirections = TopNavGraphDirections.actionFactoidTweet(questionId, questionTitle, factoidTweet,
        openedFromHistory)

    /**
     * When type is omitted it is PromotionType.UNRECOGNIZED, and overlayMode falls back to
     * Overlay.
     */
    @CheckResult
    public fun actionPromotion(overlayMode: SLROverlayMode = SLROverlayMode.Overlay, type: 
        PromotionType = PromotionType.UNRECOGNIZED): NavDirections =
        TopNavGraphDirections.actionPromotion(overlayMode, type)

    @CheckResult
    public fun actionPromotionShop(
      overlayMode: SLROverlayMode = SLROverlayMode.Overlay,
      isLBarMode: Boolean = false,
      type: PromotionType = PromotionType.UNRECOGNIZED
    ): NavDirections = TopNavGraphDirections.actionPromotionShop(overlayMode, isLBarMode, type)

    /**
     * isSideBySide defaults to true, unlike the other Boolean parameters in this class, which
     * default to false.
     */
    @CheckResult
    public fun actionPromotionFull(isSideBySide: Boolean = true): NavDirections =
        TopNavGraphDirections.actionPromotionFull(isSideBySide)

    @CheckResult
    public fun actionInsight(id: String, factoid: String, overlayMode: SLROverlayMode =
        SLROverlayMode.Overlay): NavDirections = TopNavGraphDirections.actionInsight(id, factoid,
        overlayMode)

    /**
     * This action, actionFullBleedAd and actionSsaiBanner default overlayMode to FullBleed; the
     * other actions that take an overlayMode default to Overlay.
     */
    @CheckResult
    public fun actionInsightFullBleed(id: String, overlayMode: SLROverlayMode =
        SLROverlayMode.FullBleed): NavDirections = TopNavGraphDirections.actionInsightFullBleed(id,
        overlayMode)

    @CheckResult
    public fun actionQuestionAd(id: String, overlayMode: SLROverlayMode =
        SLROverlayMode.Overlay): NavDirections = TopNavGraphDirections.actionQuestionAd(id,
        overlayMode)

    /**
     * With no arguments this yields a STANDARD ad in FullBleed mode.
     */
    @CheckResult
    public fun actionFullBleedAd(adType: FullBleedAdType = FullBleedAdType.STANDARD, overlayMode: 
        SLROverlayMode = SLROverlayMode.FullBleed): NavDirections =
        TopNavGraphDirections.actionFullBleedAd(adType, overlayMode)

    @CheckResult
    public fun actionStandardAd(overlayMode: SLROverlayMode = SLROverlayMode.Overlay): NavDirections
        = TopNavGraphDirections.actionStandardAd(overlayMode)

    @CheckResult
    public fun actionSsaiBanner(overlayMode: SLROverlayMode =
        SLROverlayMode.FullBleed): NavDirections = TopNavGraphDirections.actionSsaiBanner(overlayMode)
  }
}
