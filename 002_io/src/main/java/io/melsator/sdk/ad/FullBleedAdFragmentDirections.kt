/*
 * Lists the navigation actions reachable from the full-bleed ad screen. Each one forwards its
 * arguments unchanged to the action of the same name in TopNavGraphDirections. The private
 * constructor means callers can only use the companion functions. The defaults are filled in here,
 * before delegation, so a caller who omits an argument gets these values.
 */
package io.melsator.sdk.ad

import androidx.navigation.NavDirections
import io.melsator.sdk.TopNavGraphDirections
import io.melsator.sdk.main.SLROverlayMode
import io.melsator.sdk.model.games.PromotionType

class FullBleedAdFragmentDirections private constructor() {
  companion object {
    /**
     * openedFromHistory and showStats both default to false, so passing only an id opens the
     * question with both turned off.
     */
    fun actionQuestion(
        id: String,
        openedFromHistory: Boolean = false,
        showStats: Boolean = false): NavDirections = TopNavGraphDirections.actionQuestion(id,openedFromHistory,showStats)

    fun actionFactoid(
        id: String,
        factoid: String,
        openedFromHistory: Boolean = false): NavDirections = TopNavGraphDirections.actionFactoid(id,factoid,openedFromHistory)

    /**
     * Only questionTitle may be null; factoidTweet and questionId must be supplied.
     */
    fun actionFactoidTweet(
        questionId: String,
        questionTitle: String?,
        factoidTweet: String,
        openedFromHistory: Boolean = false): NavDirections = TopNavGraphDirections.actionFactoidTweet(questionId,questionTitle,factoidTweet,openedFromHistory)

    /**
     * With no arguments this targets Overlay mode and PromotionType.UNRECOGNIZED.
     */
    fun actionPromotion(overlayMode: SLROverlayMode = SLROverlayMode.Overlay, type: PromotionType =
        PromotionType.UNRECOGNIZED): NavDirections = TopNavGraphDirections.actionPromotion(overlayMode,type)

    fun actionPromotionShop(
        overlayMode: SLROverlayMode = SLROverlayMode.Overlay,
        isLBarMode: Boolean = false,
        type: PromotionType = PromotionType.UNRECOGNIZED): NavDirections = TopNavGraphDirections.actionPromotionShop(overlayMode,isLBarMode,type)

    /**
     * Unlike the other boolean flags in this class, isSideBySide defaults to true.
     */
    fun actionPromotionFull(isSideBySide: Boolean = true): NavDirections =
        TopNavGraphDirections.actionPromotionFull(isSideBySide)

    fun actionInsight(
        id: String,
        factoid: String,
        overlayMode: SLROverlayMode = SLROverlayMode.Overlay): NavDirections = TopNavGraphDirections.actionInsight(id,factoid,overlayMode)

    fun actionQuestionAd(id: String, overlayMode: SLROverlayMode = SLROverlayMode.Overlay): NavDirections = TopNavGraphDirections.actionQuestionAd(id,overlayMode)

    /**
     * isExternal defaults to false, the same value FullBleedAdFragmentArgs assumes when the key is
     * absent.
     */
    fun actionFullBleedAd(isExternal: Boolean = false): NavDirections = TopNavGraphDirections.actionFullBleedAd(isExternal)
  }
}
