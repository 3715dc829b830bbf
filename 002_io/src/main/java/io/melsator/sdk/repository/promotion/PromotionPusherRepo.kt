/*
 * Lets ad use cases push a promotion for the overlay to show: MelsaTorFragment opens the
 * promotion overlay for what this flow holds.
 */
package io.melsator.sdk.repository.promotion

import io.melsator.sdk.main.promotion.Promotion
import kotlinx.coroutines.flow.MutableStateFlow

interface PromotionPusherRepo {

    fun getPromotionStateFlow(): MutableStateFlow<Promotion?>
}
