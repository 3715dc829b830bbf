/*
 * Lists the navigation actions that can be taken from the SSAI banner screen. Each one is a
 * factory that passes its arguments unchanged to the action of the same name on
 * TopNavGraphDirections and returns the resulting NavDirections. The private constructor leaves
 * the companion as the only way in. The overlayMode defaults differ per action: most default to
 * Overlay, while actionInsightFullBleed, actionFullBleedAd and actionSsaiBanner default to
 * FullBleed. @CheckResult flags any caller that builds a direction and never hands it to
 * navigation.
 */
package io.melsator.sdk.ad.ssai.ui

import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import io.melsator.sdk.TopNavGraphDirections
import io.melsator.sdk.ad.FullBleedAdType
import io.melsator.sdk.main.SLROverlayMode
import io.melsator.sdk.model.games.PromotionType

public class SsaiBannerFragmentDirections private constructor() {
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
     * questionTitle is the only nullable argument in these factories, and it is passed through as
     * is, so a null value reaches the top-level action.
     */
    @CheckResult
    public fun actionFactoidTweet(
      questionId: String,
      questionTitle: String?,
      factoidTweet: String,
      openedFromHistory: Boolean = false,
    ): NavDirections = TopNavGraphDirections.actionFactoidTweet(questionId, questionTitle,
        factoidTweet, openedFromHistory)

    /**
     * When type is left out, PromotionType.UNRECOGNIZED is sent, so the target always receives an
     * explicit type value.
     */
    @CheckResult
    public fun actionPromotion(overlayMode: SLROverlayMode = SLROverlayMode.Overlay, type:
        PromotionType = PromotionType.UNRECOGNIZED): NavDirections =
        TopNavGraphDirections.actionPromotion(overlayMode, type)

    @CheckResult
    public fun actionPromotionShop(overlayMode: SLROverlayMode = SLROverlayMode.Overlay,
        isLBarMode: Boolean = false, type: PromotionType = PromotionType.UNRECOGNIZED):
        NavDirections = TopNavGraphDirections.actionPromotionShop(overlayMode, isLBarMode, type)

    /**
     * isSideBySide defaults to true, unlike the other Boolean flags here, which all default to
     * false.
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

    @CheckResult
    public fun actionInsightFullBleed(id: String, overlayMode: SLROverlayMode =
        SLROverlayMode.FullBleed): NavDirections =
        TopNavGraphDirections.actionInsightFullBleed(id, overlayMode)

    @CheckResult
    public fun actionQuestionAd(
      id: String,
      overlayMode: SLROverlayMode = SLROverlayMode.Overlay,
    ): NavDirections = TopNavGraphDirections.actionQuestionAd(id, overlayMode)

    @CheckResult
    public fun actionFullBleedAd(adType: FullBleedAdType = FullBleedAdType.STANDARD, overlayMode:
        SLROverlayMode = SLROverlayMode.FullBleed): NavDirections =
        TopNavGraphDirections.actionFullBleedAd(adType, overlayMode)

    @CheckResult
    public fun actionStandardAd(overlayMode: SLROverlayMode = SLROverlayMode.Overlay): NavDirections
        = TopNavGraphDirections.actionStandardAd(overlayMode)

    /**
     * With the default, this produces the same overlayMode that SsaiBannerFragmentArgs falls back
     * to when the key is missing, FullBleed.
     */
    @CheckResult
    public fun actionSsaiBanner(overlayMode: SLROverlayMode = SLROverlayMode.FullBleed):
        NavDirections = TopNavGraphDirections.actionSsaiBanner(overlayMode)
  }
}
