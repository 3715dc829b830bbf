/*
 * Gives the factoid screen its navigation actions, each forwarding its arguments unchanged to the
 * matching TopNavGraphDirections action and returning that NavDirections. The private constructor
 * leaves the companion object as the only way in. Every argument is passed explicitly, so the
 * defaults declared here, not those of TopNavGraphDirections, decide what a caller gets by
 * omitting one.
 */
package io.melsator.sdk.games.factoid

import androidx.navigation.NavDirections
import io.melsator.sdk.TopNavGraphDirections
import io.melsator.sdk.main.SLROverlayMode
import io.melsator.sdk.model.games.PromotionType

class FactoidFragmentDirections private constructor() {
    companion object {
        /**
         * Opens a question by id; with the defaults it opens outside history and does not show
         * stats.
         */
        fun actionQuestion(
            id: String,
            openedFromHistory: Boolean = false,
            showStats: Boolean = false
        ): NavDirections = TopNavGraphDirections.actionQuestion(
            id = id,
            openedFromHistory = openedFromHistory,
            showStats = showStats
        )


        fun actionFactoid(
            id: String,
            factoid: String,
            openedFromHistory: Boolean = false
        ): NavDirections = TopNavGraphDirections.actionFactoid(
            id = id,
            factoid = factoid,
            openedFromHistory = openedFromHistory
        )


        /**
         * questionTitle is the only nullable argument among these actions, so callers may pass
         * null when the tweet has no question title.
         */
        fun actionFactoidTweet(
            questionId: String,
            questionTitle: String?,
            factoidTweet: String,
            openedFromHistory: Boolean = false
        ): NavDirections = TopNavGraphDirections.actionFactoidTweet(
            questionId = questionId,
            questionTitle = questionTitle,
            factoidTweet = factoidTweet,
            openedFromHistory = openedFromHistory
        )


        /**
         * Leaving both arguments out gives an overlay presentation with PromotionType.UNRECOGNIZED
         * as the type.
         */
        fun actionPromotion(
            overlayMode: SLROverlayMode = SLROverlayMode.Overlay,
            type: PromotionType = PromotionType.UNRECOGNIZED
        ): NavDirections = TopNavGraphDirections.actionPromotion(
            overlayMode = overlayMode,
            type = type
        )


        fun actionPromotionShop(
            overlayMode: SLROverlayMode = SLROverlayMode.Overlay,
            isLBarMode: Boolean = false,
            type: PromotionType = PromotionType.UNRECOGNIZED
        ): NavDirections = TopNavGraphDirections.actionPromotionShop(
            overlayMode = overlayMode,
            isLBarMode = isLBarMode,
            type = type
        )


        /**
         * isSideBySide defaults to true, unlike the other boolean flags here, which default to
         * false.
         */
        fun actionPromotionFull(
            isSideBySide: Boolean = true
        ): NavDirections = TopNavGraphDirections.actionPromotionFull(
            isSideBySide = isSideBySide
        )


        /**
         * Takes the same id and factoid as actionFactoid, but an overlay mode instead of the
         * history flag.
         */
        fun actionInsight(
            id: String,
            factoid: String,
            overlayMode: SLROverlayMode = SLROverlayMode.Overlay
        ): NavDirections = TopNavGraphDirections.actionInsight(
            id = id,
            factoid = factoid,
            overlayMode = overlayMode
        )


        fun actionQuestionAd(
            id: String,
            overlayMode: SLROverlayMode = SLROverlayMode.Overlay
        ): NavDirections = TopNavGraphDirections.actionQuestionAd(
            id = id,
            overlayMode = overlayMode
        )


        fun actionFullBleedAd(
            isExternal: Boolean = false
        ): NavDirections = TopNavGraphDirections.actionFullBleedAd(
            isExternal = isExternal
        )

    }
}
