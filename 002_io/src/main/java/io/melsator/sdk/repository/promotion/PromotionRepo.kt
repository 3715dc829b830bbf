/*
 * The current promotion of the event (from the question feed or an external ad) and its actions.
 */
package io.melsator.sdk.repository.promotion

import com.melsator.sdkSettings.organization.webhooks.SendWebhookEventResponse
import io.melsator.sdk.main.promotion.Promotion
import io.melsator.sdk.model.games.UserAccountInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

interface PromotionRepo {

    fun getPromotionStateFlow(): MutableStateFlow<Promotion?>

    fun observePromotion(): StateFlow<Promotion?>

    /**
     * Records the current promotion's question as shown.
     */
    fun markQuestion()

    /**
     * Clears the current promotion when it belongs to [questionId].
     */
    fun clear(questionId: String?)

    fun test()

    suspend fun sendTo(type: UserAccountInfo, questionId: String): Result<SendWebhookEventResponse>
}
