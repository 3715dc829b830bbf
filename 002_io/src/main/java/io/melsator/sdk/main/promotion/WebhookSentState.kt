/*
 * Marks the webhook as sent in the state and keeps the other fields.
 */
package io.melsator.sdk.main.promotion

internal object WebhookSentState : (PromotionState) -> PromotionState {

    override fun invoke(state: PromotionState): PromotionState {
        return state.copy(
            isWebhookSent = true
        )
    }
}
