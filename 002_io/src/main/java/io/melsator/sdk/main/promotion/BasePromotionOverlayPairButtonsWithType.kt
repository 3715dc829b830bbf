/*
 * Nests a button pair and a promotion type into one pair, buttons first and type second, passing
 * nulls through unchanged.
 */
package io.melsator.sdk.main.promotion

import io.melsator.sdk.model.games.CTAButton
import io.melsator.sdk.model.games.PromotionType
import io.melsator.sdk.model.games.SendToUserButton

internal class BasePromotionOverlayPairButtonsWithType {
    operator fun invoke(buttons: Pair<CTAButton?, SendToUserButton?>, type: PromotionType?): Pair<Pair<CTAButton?, SendToUserButton?>, PromotionType?> = buttons to type
}
