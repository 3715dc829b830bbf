/*
 * Holds a question's promotion settings and maps its promotion type to an analytics subtype. Only
 * the three in-game promotion types get a subtype, and nothing else in the class does any work.
 */
package io.melsator.sdk.model.predictions

import com.melsator.interactive.common.Banner
import com.melsator.interactive.common.PromotionType
import com.melsator.interactive.common.PromotionWallet
import com.melsator.interactive.common.Sponsorship
import io.melsator.sdk.model.analytics.TopicSubType

data class PromotionOptions(
    val sponsorship: Sponsorship,
    val banner: Banner,
    val type: PromotionType,
    val promotionWallet: PromotionWallet
) : QuestionOptions {

    /**
     * Any other PromotionType returns null, so callers must handle a missing subtype.
     */
    fun toTopicSubType(): TopicSubType? {
        return when (type) {
            PromotionType.PROMOTION_TYPE_INGAME_IAB11 -> TopicSubType.PROMOTION_INGAME_IAB11
            PromotionType.PROMOTION_TYPE_INGAME_IAB21 -> TopicSubType.PROMOTION_INGAME_IAB21
            PromotionType.PROMOTION_TYPE_INGAME_IAB61 -> TopicSubType.PROMOTION_INGAME_IAB61
            else -> null
        }
    }

}
