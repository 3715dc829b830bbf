/*
 * Builds the navigation directions available from the standard-ad screen, each by forwarding its
 * arguments unchanged to the function of the same name on TopNavGraphDirections and returning the
 * NavDirections it gives. No state is kept and there are no instances, so every call is
 * independent; the defaults declared here are the only thing added on top of the shared graph
 * actions.
 */
package io.melsator.sdk.ad

import androidx.annotation.CheckResult
import androidx.navigation.NavDirections

import io.melsator.sdk.TopNavGraphDirections
import io.melsator.sdk.main.SLROverlayMode
import io.melsator.sdk.model.games.PromotionType

/**
 * The private constructor leaves the companion functions as the only way to use this class.
 */
public class StandardAdFragmentDirections private constructor() {
  public companion object {
    @CheckResult
    public fun actionQuestion(
      id: String,
      openedFromHistory: Boolean = false,
      showStats: Boolean = false,
    ): NavDirections = TopNavGraphDirections.actionQuestion(id, openedFromHistory, showStats)

    @CheckResult
    public fun actionFactoid(
      id: String,
      factoid: String,
      openedFromHistory: Boolean = false,
    ): NavDirections = TopNavGraphDirections.actionFactoid(id, factoid, openedFromHistory)

    /**
     * A null questionTitle is forwarded as is, without a substitute title.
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
     * Without arguments this asks for Overlay mode and PromotionType.UNRECOGNIZED.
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
    ): NavDirections = TopNavGraphDirections.actionPromotionShop(overlayMode, isLBarMode,
        type)

    /**
     * isSideBySide is the one Boolean here whose default is true rather than false.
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
     * This default is FullBleed, as it is for actionFullBleedAd and actionSsaiBanner; the other
     * overlay defaults here are Overlay.
     */
    @CheckResult
    public fun actionInsightFullBleed(id: String,
        overlayMode: SLROverlayMode = SLROverlayMode.FullBleed): NavDirections =
        TopNavGraphDirections.actionInsightFullBleed(id, overlayMode)

    @CheckResult
    public fun actionQuestionAd(id: String,
        overlayMode: SLROverlayMode = SLROverlayMode.Overlay): NavDirections =
        TopNavGraphDirections.actionQuestionAd(id, overlayMode)

    /**
     * Called with no arguments, this gives a STANDARD ad type in FullBleed mode.
     */
    @CheckResult
    public fun actionFullBleedAd(
      adType: FullBleedAdType = FullBleedAdType.STANDARD,
      overlayMode: SLROverlayMode = SLROverlayMode.FullBleed,
    ): NavDirections = TopNavGraphDirections.actionFullBleedAd(adType, overlayMode)

    @CheckResult
    public fun actionStandardAd(overlayMode: SLROverlayMode = SLROverlayMode.Overlay):
        NavDirections = TopNavGraphDirections.actionStandardAd(overlayMode)

    @CheckResult
    public fun actionSsaiBanner(overlayMode: SLROverlayMode = SLROverlayMode.FullBleed):
        NavDirections = TopNavGraphDirections.actionSsaiBanner(overlayMode)
  }
}
