/*
 * Offers the navigation actions reachable from the question ad screen, each a thin forward to the
 * matching global action in TopNavGraphDirections. The destinations and argument keys therefore
 * come from that class. The private constructor leaves the companion functions as the only entry
 * point. The default values here repeat those passed on to the graph and must be kept in step with
 * it, or a call that omits an argument would behave differently depending on which class the
 * caller used.
 */
package io.melsator.sdk.ad

import androidx.navigation.NavDirections
import io.melsator.sdk.TopNavGraphDirections
import io.melsator.sdk.main.SLROverlayMode
import io.melsator.sdk.model.games.PromotionType

class QuestionAdFragmentDirections private constructor() {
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
        ): NavDirections = TopNavGraphDirections.actionFactoidTweet(
            questionId,
            questionTitle,
            factoidTweet,
            openedFromHistory
        )

        /**
         * Omitting type passes PromotionType.UNRECOGNIZED rather than a specific promotion type.
         */
        fun actionPromotion(
            overlayMode: SLROverlayMode = SLROverlayMode.Overlay,
            type: PromotionType = PromotionType.UNRECOGNIZED
        ): NavDirections = TopNavGraphDirections.actionPromotion(overlayMode, type)

        fun actionPromotionShop(
            overlayMode: SLROverlayMode = SLROverlayMode.Overlay,
            isLBarMode: Boolean = false,
            type: PromotionType = PromotionType.UNRECOGNIZED
        ): NavDirections = TopNavGraphDirections.actionPromotionShop(overlayMode, isLBarMode, type)

        /**
         * Unlike the other Boolean flags here, isSideBySide defaults to true.
         */
        fun actionPromotionFull(isSideBySide: Boolean = true): NavDirections =
            TopNavGraphDirections.actionPromotionFull(isSideBySide)

        fun actionInsight(
            id: String,
            factoid: String,
            overlayMode: SLROverlayMode = SLROverlayMode.Overlay
        ): NavDirections = TopNavGraphDirections.actionInsight(id, factoid, overlayMode)

        /**
         * Takes the same id and overlayMode pair that QuestionAdFragmentArgs carries, with the
         * same Overlay default.
         */
        fun actionQuestionAd(
            id: String,
            overlayMode: SLROverlayMode = SLROverlayMode.Overlay
        ): NavDirections = TopNavGraphDirections.actionQuestionAd(id, overlayMode)

        fun actionFullBleedAd(
            isExternal: Boolean = false
        ): NavDirections = TopNavGraphDirections.actionFullBleedAd(isExternal)
    }
}
