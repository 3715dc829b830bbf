/*
 * Stands in for the MelsaTor analytics service (statistics.v1.Statistics): every batch of events
 * the SDK sends is kept in the store (by SdkHeaderInterceptor) and acknowledged.
 */
package io.melsator.backend

import com.melsator.analytics.authentications.v1.SendAuthenticationsRequest
import com.melsator.analytics.authentications.v1.SendAuthenticationsResponse
import com.melsator.analytics.buttonInitialized.v1.ButtonInitializedSendResponse
import com.melsator.analytics.buttonInitialized.v1.SendButtonInitializedRequest
import com.melsator.analytics.calls.v1.SendCallsRequest
import com.melsator.analytics.calls.v1.SendCallsResponse
import com.melsator.analytics.conversations.v1.SendConversationsRequest
import com.melsator.analytics.conversations.v1.SendConversationsResponse
import com.melsator.analytics.interactions.v1.SendInteractionsRequest
import com.melsator.analytics.interactions.v1.SendInteractionsResponse
import com.melsator.analytics.invitations.v1.SendInvitationsRequest
import com.melsator.analytics.invitations.v1.SendInvitationsResponse
import com.melsator.analytics.launchButton.v1.SendLaunchButtonRequest
import com.melsator.analytics.launchButton.v1.SendLaunchButtonResponse
import com.melsator.analytics.notifications.v1.SendNotificationRequest
import com.melsator.analytics.notifications.v1.SendNotificationResponse
import com.melsator.analytics.permissions.v1.SendPermissionsRequest
import com.melsator.analytics.permissions.v1.SendPermissionsResponse
import com.melsator.analytics.polls.v1.SendPollsRequest
import com.melsator.analytics.polls.v1.SendPollsResponse
import com.melsator.analytics.sessionHeartbeat.v1.SendSessionHeartbeatRequest
import com.melsator.analytics.sessionHeartbeat.v1.SendSessionHeartbeatResponse
import com.melsator.analytics.statistics.v1.StatisticsGrpc
import com.melsator.analytics.waves.v1.SendWavesRequest
import com.melsator.analytics.waves.v1.SendWavesResponse
import io.grpc.stub.StreamObserver

internal class StatisticsService : StatisticsGrpc.StatisticsImplBase() {

    override fun interactionsCreate(request: SendInteractionsRequest, out: StreamObserver<SendInteractionsResponse>) =
        out.reply(SendInteractionsResponse.getDefaultInstance())

    override fun permissionsSend(request: SendPermissionsRequest, out: StreamObserver<SendPermissionsResponse>) =
        out.reply(SendPermissionsResponse.getDefaultInstance())

    override fun authenticationsSend(request: SendAuthenticationsRequest, out: StreamObserver<SendAuthenticationsResponse>) =
        out.reply(SendAuthenticationsResponse.getDefaultInstance())

    override fun buttonInitializedSend(request: SendButtonInitializedRequest, out: StreamObserver<ButtonInitializedSendResponse>) =
        out.reply(ButtonInitializedSendResponse.getDefaultInstance())

    override fun launchButtonSend(request: SendLaunchButtonRequest, out: StreamObserver<SendLaunchButtonResponse>) =
        out.reply(SendLaunchButtonResponse.getDefaultInstance())

    override fun sessionHearbeatSend(request: SendSessionHeartbeatRequest, out: StreamObserver<SendSessionHeartbeatResponse>) =
        out.reply(SendSessionHeartbeatResponse.getDefaultInstance())

    override fun conversationsSend(request: SendConversationsRequest, out: StreamObserver<SendConversationsResponse>) =
        out.reply(SendConversationsResponse.getDefaultInstance())

    override fun callsSend(request: SendCallsRequest, out: StreamObserver<SendCallsResponse>) =
        out.reply(SendCallsResponse.getDefaultInstance())

    override fun invitationsSend(request: SendInvitationsRequest, out: StreamObserver<SendInvitationsResponse>) =
        out.reply(SendInvitationsResponse.getDefaultInstance())

    override fun wavesSend(request: SendWavesRequest, out: StreamObserver<SendWavesResponse>) =
        out.reply(SendWavesResponse.getDefaultInstance())

    override fun notificationsSend(request: SendNotificationRequest, out: StreamObserver<SendNotificationResponse>) =
        out.reply(SendNotificationResponse.getDefaultInstance())

    override fun pollsSend(request: SendPollsRequest, out: StreamObserver<SendPollsResponse>) =
        out.reply(SendPollsResponse.getDefaultInstance())
}
