/*
 * Stands in for the MelsaTor organization webhooks service (OrganizationWebhooks): the webhook
 * event the SDK sends (a promotion button click) is kept in the store (by SdkHeaderInterceptor)
 * and acknowledged.
 */
package io.melsator.backend

import com.melsator.sdkSettings.organization.webhooks.OrganizationWebhooksGrpc
import com.melsator.sdkSettings.organization.webhooks.SendWebhookEventRequest
import com.melsator.sdkSettings.organization.webhooks.SendWebhookEventResponse
import io.grpc.stub.StreamObserver

internal class WebhooksService : OrganizationWebhooksGrpc.OrganizationWebhooksImplBase() {

    override fun sendWebhookEvent(request: SendWebhookEventRequest, out: StreamObserver<SendWebhookEventResponse>) =
        out.reply(SendWebhookEventResponse.getDefaultInstance())
}
