/*
 * Provides the navigation actions reachable from the insight ad screen; each one builds a
 * NavDirections by delegating to TopNavGraphDirections with its arguments unchanged. The class
 * cannot be instantiated, so callers use the companion functions and hand the result on for
 * navigation. Defaults differ by action: the full-bleed actions and actionSsaiBanner default
 * overlayMode to FullBleed, the rest to Overlay, and promotion types default to UNRECOGNIZED.
 */
package io.melsator.sdk.ad

import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import io.melsator.sdk.TopNavGraphDirections
import io.melsator.sdk.main.SLROverlayMode
import io.melsator.sdk.model.games.PromotionType

class InsightAdFragmentDirections private constructor() {
  companion object {
    @CheckResult
    fun actionQuestion(
      id: String,
      openedFromHistory: Boolean = false,
      showStats: Boolean = false,
    ): NavDirections =
        TopNavGraphDirections.actionQuestion(id, openedFromHistory, showStats)

    @CheckResult
    fun actionFactoid(
      id: String,
      factoid: String,
      openedFromHistory: Boolean = false,
    ): NavDirections =
        TopNavGraphDirections.actionFactoid(id, factoid, openedFromHistory)

    /**
     * questionTitle is the only nullable argument among these actions; every other id or text
     * argument is non-null.
     */
    @CheckResult
    fun actionFactoidTweet(
      questionId: String,
      questionTitle: String?,
      factoidTweet: String,
      openedFromHistory: Boolean = false,
    ): NavDirections = TopNavGraphDirections.actionFactoidTweet(questionId, questionTitle,
        factoidTweet, openedFromHistory)

    @CheckResult
    fun actionPromotion(
      overlayMode: SLROverlayMode = SLROverlayMode.Overlay,
      type: PromotionType = PromotionType.UNRECOGNIZED,
    ): NavDirections = TopNavGraphDirections.actionPromotion(overlayMode, type)

    @CheckResult
    fun actionPromotionShop(
      overlayMode: SLROverlayMode = SLROverlayMode.Overlay,
      isLBarMode: Boolean = false,
      type: PromotionType = PromotionType.UNRECOGNIZED,
    ): NavDirections = TopNavGraphDirections.actionPromotionShop(overlayMode, isLBarMode, type)

    /**
     * This is the only action here whose boolean parameter defaults to true.
     */
    @CheckResult
    fun actionPromotionFull(isSideBySide: Boolean = true): NavDirections =
        TopNavGraphDirections.actionPromotionFull(isSideBySide)

    /**
     * Takes the same id, factoid and overlayMode, with the same Overlay default, that
     * InsightAdFragmentArgs reads.
     */
    @CheckResult
    fun actionInsight(
      id: String,
      factoid: String,
      overlayMode: SLROverlayMode = SLROverlayMode.Overlay,
    ): NavDirections =
        TopNavGraphDirections.actionInsight(id, factoid, overlayMode)

    /**
     * Unlike actionInsight, this needs no factoid and defaults overlayMode to FullBleed.
     */
    @CheckResult
    fun actionInsightFullBleed(
      id: String,
      overlayMode: SLROverlayMode = SLROverlayMode.FullBleed,
    ): NavDirections =
        TopNavGraphDirections.actionInsightFullBleed(id, overlayMode)

    @CheckResult
    fun actionQuestionAd(
      id: String,
      overlayMode: SLROverlayMode = SLROverlayMode.Overlay,
    ): NavDirections =
        TopNavGraphDirections.actionQuestionAd(id, overlayMode)

    @CheckResult
    fun actionFullBleedAd(
      adType: FullBleedAdType = FullBleedAdType.STANDARD,
      overlayMode: SLROverlayMode = SLROverlayMode.FullBleed,
    ): NavDirections = TopNavGraphDirections.actionFullBleedAd(adType, overlayMode)

    @CheckResult
    fun actionStandardAd(overlayMode: SLROverlayMode = SLROverlayMode.Overlay): NavDirections =
        TopNavGraphDirections.actionStandardAd(overlayMode)

    @CheckResult
    fun actionSsaiBanner(overlayMode: SLROverlayMode = SLROverlayMode.FullBleed): NavDirections =
        TopNavGraphDirections.actionSsaiBanner(overlayMode)
  }
}
