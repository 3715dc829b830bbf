/*
 * Waits half a second after a webhook response arrives, then marks the webhook as sent in the view
 * model state.
 */
package io.melsator.sdk.main.promotion

import com.melsator.sdkSettings.organization.webhooks.SendWebhookEventResponse
import kotlinx.coroutines.delay

internal class WebhookSentDelay(
    private val viewModel: PromotionsViewModel,
) {

    suspend operator fun invoke(response: SendWebhookEventResponse) {
        delay(500)
        viewModel.updateState { WebhookSentState(this) }
    }
}
