/*
 * Lists the navigation actions available from the promotion screen. Each function passes its
 * arguments unchanged to the matching TopNavGraphDirections action, so the destinations and their
 * argument handling are defined once at the top graph level.
 */
package io.melsator.sdk.main.promotion

import androidx.navigation.NavDirections
import io.melsator.sdk.TopNavGraphDirections
import io.melsator.sdk.main.SLROverlayMode
import io.melsator.sdk.model.games.PromotionType

/**
 * The private constructor means callers use only the companion functions, and no instance is ever
 * created.
 */
class PromotionFragmentDirections private constructor() {
  companion object {
    fun actionQuestion(
      id: String,
      openedFromHistory: Boolean = false,
      showStats: Boolean = false
    ): NavDirections = TopNavGraphDirections.actionQuestion(id, openedFromHistory, showStats)

    fun actionFactoid(
      id: String,
      factoid: String,
      openedFromHistory: Boolean = false
    ): NavDirections = TopNavGraphDirections.actionFactoid(id, factoid, openedFromHistory)

    fun actionFactoidTweet(
      questionId: String,
      questionTitle: String?,
      factoidTweet: String,
      openedFromHistory: Boolean = false
    ): NavDirections = TopNavGraphDirections.actionFactoidTweet(questionId, questionTitle,
        factoidTweet, openedFromHistory)

    /**
     * The defaults equal those of PromotionFragmentArgs, so calling actionPromotion() with no
     * arguments yields the same values that a missing key would yield when the arguments are read.
     */
    fun actionPromotion(overlayMode: SLROverlayMode = SLROverlayMode.Overlay, type: PromotionType =
        PromotionType.UNRECOGNIZED): NavDirections = TopNavGraphDirections.actionPromotion(overlayMode, type)

    /**
     * Takes the same overlay mode and type defaults as actionPromotion, plus an isLBarMode flag
     * that defaults to false.
     */
    fun actionPromotionShop(
      overlayMode: SLROverlayMode = SLROverlayMode.Overlay,
      isLBarMode: Boolean = false,
      type: PromotionType = PromotionType.UNRECOGNIZED
    ): NavDirections = TopNavGraphDirections.actionPromotionShop(overlayMode, isLBarMode, type)

    /**
     * Unlike the other boolean flags here, isSideBySide defaults to true.
     */
    fun actionPromotionFull(isSideBySide: Boolean = true): NavDirections =
        TopNavGraphDirections.actionPromotionFull(isSideBySide)

    fun actionInsight(
      id: String,
      factoid: String,
      overlayMode: SLROverlayMode = SLROverlayMode.Overlay
    ): NavDirections = TopNavGraphDirections.actionInsight(id, factoid, overlayMode)

    fun actionQuestionAd(id: String, overlayMode: SLROverlayMode = SLROverlayMode.Overlay):
        NavDirections = TopNavGraphDirections.actionQuestionAd(id, overlayMode)

    fun actionFullBleedAd(isExternal: Boolean = false): NavDirections =
        TopNavGraphDirections.actionFullBleedAd(isExternal)
  }
}
