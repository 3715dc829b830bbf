/*
 * Exposes the navigation actions that can be taken from the full promotion screen. Each one
 * forwards its arguments to the matching TopNavGraphDirections factory and returns that
 * NavDirections as is. The private constructor leaves the companion object as the only entry
 * point. The defaults are declared here again, not inherited. An omitted argument is therefore
 * passed on explicitly with this file's value, and changing a default in TopNavGraphDirections
 * does not change what callers of these functions get.
 */
package io.melsator.sdk.main.promotion

import androidx.navigation.NavDirections
import io.melsator.sdk.TopNavGraphDirections
import io.melsator.sdk.main.SLROverlayMode
import io.melsator.sdk.model.games.PromotionType

class PromotionFullFragmentDirections private constructor() {
    companion object {
        fun actionQuestion(
                id: String,
                openedFromHistory: Boolean = false,
                showStats: Boolean = false
        ): NavDirections =
                TopNavGraphDirections.actionQuestion(id, openedFromHistory, showStats)

        fun actionFactoid(
                id: String,
                factoid: String,
                openedFromHistory: Boolean = false
        ): NavDirections =
                TopNavGraphDirections.actionFactoid(id, factoid, openedFromHistory)

        fun actionFactoidTweet(
                questionId: String,
                questionTitle: String?,
                factoidTweet: String,
                openedFromHistory: Boolean = false
        ): NavDirections =
                TopNavGraphDirections.actionFactoidTweet(questionId, questionTitle,
                factoidTweet, openedFromHistory)

        /**
         * With no arguments, this gives overlay mode and PromotionType.UNRECOGNIZED.
         */
        fun actionPromotion(
                overlayMode: SLROverlayMode = SLROverlayMode.Overlay,
                type: PromotionType = PromotionType.UNRECOGNIZED
        ): NavDirections =
                TopNavGraphDirections.actionPromotion(overlayMode, type)

        /**
         * isLBarMode is a separate flag. Nothing here checks it against type, so the two values
         * reach the destination exactly as the caller passed them.
         */
        fun actionPromotionShop(
                overlayMode: SLROverlayMode = SLROverlayMode.Overlay,
                isLBarMode: Boolean = false,
                type: PromotionType = PromotionType.UNRECOGNIZED
        ): NavDirections =
                TopNavGraphDirections.actionPromotionShop(overlayMode, isLBarMode, type)

        /**
         * The default of true is the same fallback PromotionFullFragmentArgs uses when the
         * argument is missing. Omitting it here and sending no argument at all therefore give the
         * same screen mode.
         */
        fun actionPromotionFull(isSideBySide: Boolean = true): NavDirections =
                TopNavGraphDirections.actionPromotionFull(isSideBySide)

        fun actionInsight(
                id: String,
                factoid: String,
                overlayMode: SLROverlayMode =
                SLROverlayMode.Overlay
        ): NavDirections =
                TopNavGraphDirections.actionInsight(id, factoid, overlayMode)

        fun actionQuestionAd(
                id: String,
                overlayMode: SLROverlayMode = SLROverlayMode.Overlay
        ): NavDirections =
                TopNavGraphDirections.actionQuestionAd(id, overlayMode)

        fun actionFullBleedAd(isExternal: Boolean = false): NavDirections =
                TopNavGraphDirections.actionFullBleedAd(isExternal)
    }
}
