/*
 * Exposes the navigation actions of the top-level graph to the insight full-bleed ad screen: each
 * companion function passes its arguments unchanged to the same-named TopNavGraphDirections
 * function and returns the resulting NavDirections. @CheckResult marks that the returned
 * directions have no effect until handed to a navigation call.
 */
package io.melsator.sdk.ad

import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import io.melsator.sdk.TopNavGraphDirections
import io.melsator.sdk.main.SLROverlayMode
import io.melsator.sdk.model.games.PromotionType

/**
 * The private constructor leaves the companion as the only way in.
 */
public class InsightFullBleedAdFragmentDirections private constructor() {
  public companion object {
    /**
     * Both flags default to false when only the id is given.
     */
    @CheckResult
    public fun actionQuestion(
      id: String,
      openedFromHistory: Boolean = false,
      showStats: Boolean = false,
    ): NavDirections = TopNavGraphDirections.actionQuestion(id, openedFromHistory,
        showStats)

    @CheckResult
    public fun actionFactoid(
      id: String,
      factoid: String,
      openedFromHistory: Boolean = false,
    ): NavDirections = TopNavGraphDirections.actionFactoid(id, factoid, openedFromHistory)

    /**
     * questionTitle is the only nullable argument here and is forwarded as is, null included.
     */
    @CheckResult
    public fun actionFactoidTweet(
      questionId: String,
      questionTitle: String?,
      factoidTweet: String,
      openedFromHistory: Boolean = false,
    ): NavDirections = TopNavGraphDirections.actionFactoidTweet(questionId, questionTitle, factoidTweet,
        openedFromHistory)

    /**
     * Promotion actions default to Overlay mode and to PromotionType.UNRECOGNIZED, so a caller
     * that omits the type passes that value on.
     */
    @CheckResult
    public fun actionPromotion(
      overlayMode: SLROverlayMode = SLROverlayMode.Overlay,
      type: PromotionType = PromotionType.UNRECOGNIZED,
    ): NavDirections = TopNavGraphDirections.actionPromotion(overlayMode, type)

    @CheckResult
    public fun actionPromotionShop(
      overlayMode: SLROverlayMode = SLROverlayMode.Overlay,
      isLBarMode: Boolean = false,
      type: PromotionType = PromotionType.UNRECOGNIZED,
    ): NavDirections = TopNavGraphDirections.actionPromotionShop(overlayMode, isLBarMode, type)

    /**
     * Takes no overlay mode; only the side-by-side flag, true by default, is passed.
     */
    @CheckResult
    public fun actionPromotionFull(isSideBySide: Boolean = true): NavDirections =
        TopNavGraphDirections.actionPromotionFull(isSideBySide)

    @CheckResult
    public fun actionInsight(
      id: String,
      factoid: String,
      overlayMode: SLROverlayMode = SLROverlayMode.Overlay,
    ): NavDirections = TopNavGraphDirections.actionInsight(id, factoid, overlayMode)

    /**
     * Unlike actionInsight and actionQuestionAd, which default to Overlay, this action,
     * actionFullBleedAd and actionSsaiBanner default to FullBleed, matching the default in
     * InsightFullBleedAdFragmentArgs.
     */
    @CheckResult
    public fun actionInsightFullBleed(id: String,
        overlayMode: SLROverlayMode = SLROverlayMode.FullBleed): NavDirections =
        TopNavGraphDirections.actionInsightFullBleed(id, overlayMode)

    @CheckResult
    public fun actionQuestionAd(id: String, overlayMode: SLROverlayMode =
        SLROverlayMode.Overlay): NavDirections = TopNavGraphDirections.actionQuestionAd(id,
        overlayMode)

    @CheckResult
    public fun actionFullBleedAd(
      adType: FullBleedAdType = FullBleedAdType.STANDARD,
      overlayMode: SLROverlayMode = SLROverlayMode.FullBleed,
    ): NavDirections = TopNavGraphDirections.actionFullBleedAd(adType, overlayMode)

    @CheckResult
    public fun actionStandardAd(overlayMode: SLROverlayMode = SLROverlayMode.Overlay): NavDirections
        = TopNavGraphDirections.actionStandardAd(overlayMode)

    @CheckResult
    public fun actionSsaiBanner(overlayMode: SLROverlayMode = SLROverlayMode.FullBleed):
        NavDirections = TopNavGraphDirections.actionSsaiBanner(overlayMode)
  }
}
