/*
 * Turns lists of analytics event payloads into batched gRPC requests on the statistics service and
 * hands each call to oneSideCall, which returns an Observable of ResourceState. Every send method
 * follows the same path: it opens a fresh Rx stub on the channel from GrpcService, builds one
 * request holding one data entry per event, and wraps the RPC in a lambda. Each entry is stamped
 * with the shared analyticsSessionId and with the device id, OS version and name read from
 * DeviceInfoManager. Methods differ only in the request type, the RPC they target and the
 * event-specific fields they copy.
 */
package io.melsator.sdk.repository.analytics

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
import com.melsator.analytics.sessionHeartbeat.v1.SendSessionHeartbeatRequest
import com.melsator.analytics.sessionHeartbeat.v1.SendSessionHeartbeatResponse
import com.melsator.analytics.statistics.v1.RxStatisticsGrpc
import com.melsator.analytics.waves.v1.SendWavesRequest
import com.melsator.analytics.waves.v1.SendWavesResponse

import io.reactivex.Observable
import io.melsator.common.data.grpc.GrpcService
import io.melsator.common.data.identifier.DeviceInfoManager
import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.sdk.model.analytics.AnalyticsEventPayload
import io.melsator.sdk.model.analytics.toRequest
import io.melsator.sdk.repository.oneSideCall

import java.util.UUID

import javax.inject.Inject
import javax.inject.Singleton

/**
 * By default, during one session all the requests must use the same
 * session id.
 */
@Singleton
class AnalyticsService @Inject constructor(
    private val grpcService: GrpcService,
    private val deviceInfoManager: DeviceInfoManager
) {
    /**
     * Generated once, when the instance is constructed, and never reassigned. Every entry built by
     * every send method on this instance therefore carries the same value. Two instances would
     * each hold a different random id, so the one-id-per-session rule relies on the object being
     * shared as a singleton.
     */
    private val analyticsSessionId: String = UUID.randomUUID().toString()

    /**
     * Builds the request eagerly, at call time, but only passes the RPC inside a lambda. When or
     * whether the RPC runs is therefore decided by oneSideCall, not by this method. A new stub is
     * created on every call over whatever channel getManagedChannel returns. The event list must
     * be fully populated before the call, because later changes to it are not seen.
     */
    fun sendInteractionEvents(
        data: List<AnalyticsEventPayload.Interaction>
    ): Observable<ResourceState<SendInteractionsResponse>> = RxStatisticsGrpc
        .newRxStub(grpcService.getManagedChannel())
        .let { service ->
            SendInteractionsRequest.newBuilder().apply {
                // Entries are added in list order, so the request mirrors the caller's ordering.
                // An empty list adds nothing; the resulting request with zero entries is still
                // built and handed to oneSideCall. For example, three events with userIds "a",
                // null and "c" yield three entries sharing one session, device, OS and user agent.
                // Only the first and third have a userId set, because the null one skips setUserId
                // and leaves the field at its protobuf default.
                data.forEach { event ->
                    addData(
                        SendInteractionsRequest.CreateRequestData
                            .newBuilder()
                            .setSessionId(analyticsSessionId)
                            .setDeviceId(deviceInfoManager.id)
                            .setOs(deviceInfoManager.osVersion)
                            .setUserAgent(deviceInfoManager.name)
                            .setEventId(event.eventId)
                            .apply { event.userId?.let { id -> setUserId(id) } }
                            .setActionType(event.type.toRequest())
                            .setCategory(event.category.toRequest())
                            .setTrackTimestamp(event.timeInMillis.toTimestamp())
                            .build()
                    )
                }
            }.build().let { data -> oneSideCall({ service.interactionsCreate(data).toObservable() }) }
        }

    /**
     * Follows the same stub-per-call and deferred-RPC pattern as sendInteractionEvents, targeting
     * permissionsSend. Each event contributes its permission type and kind, each converted through
     * its own toRequest mapping.
     */
    fun sendPermissionEvents(
        data: List<AnalyticsEventPayload.Permission>
    ): Observable<ResourceState<SendPermissionsResponse>> = RxStatisticsGrpc
        .newRxStub(grpcService.getManagedChannel())
        .let { service ->
            SendPermissionsRequest.newBuilder().apply {
                // Unlike the interaction path, userId is passed straight to setUserId with no null
                // guard, so every event here is expected to supply one. Each entry also stamps the
                // session and device fields and converts timeInMillis with toTimestamp.
                data.forEach { event ->
                    addData(
                        SendPermissionsRequest.CreateRequestData
                            .newBuilder()
                            .setSessionId(analyticsSessionId)
                            .setDeviceId(deviceInfoManager.id)
                            .setOs(deviceInfoManager.osVersion)
                            .setUserAgent(deviceInfoManager.name)
                            .setEventId(event.eventId)
                            .setUserId(event.userId)
                            .setPermission(event.type.toRequest())
                            .setKind(event.kind.toRequest())
                            .setTrackTimestamp(event.timeInMillis.toTimestamp())
                            .build()
                    )
                }
            }.build().let { data -> oneSideCall({ service.permissionsSend(data).toObservable() }) }
        }

    /**
     * Same pattern as the other senders, targeting authenticationsSend. Each entry carries only
     * the authentication kind beyond the common session, device, event id and timestamp fields.
     */
    fun sendAuthenticationEvents(
        data: List<AnalyticsEventPayload.Authentication>
    ): Observable<ResourceState<SendAuthenticationsResponse>> = RxStatisticsGrpc
        .newRxStub(grpcService.getManagedChannel())
        .let { service ->
            SendAuthenticationsRequest.newBuilder().apply {
                // userId is optional here. A null leaves the field unset rather than reaching the
                // setter, while the kind is always mapped through toRequest.
                data.forEach { event ->
                    addData(
                        SendAuthenticationsRequest.CreateRequestData
                            .newBuilder()
                            .setSessionId(analyticsSessionId)
                            .setDeviceId(deviceInfoManager.id)
                            .setOs(deviceInfoManager.osVersion)
                            .setUserAgent(deviceInfoManager.name)
                            .setEventId(event.eventId)
                            .apply { event.userId?.let { id -> setUserId(id) } }
                            .setKind(event.kind.toRequest())
                            .setTrackTimestamp(event.timeInMillis.toTimestamp())
                            .build()
                    )
                }
            }.build().let { data -> oneSideCall({ service.authenticationsSend(data).toObservable() }) }
        }

    /**
     * Reports launch-button initialization through buttonInitializedSend. It takes the same
     * LaunchButton payload type as sendLaunchButtonTappedEvents. Which of the two methods the
     * caller invokes decides whether a list counts as initialization or as taps, because nothing
     * in the payload marks the difference.
     */
    fun sendLaunchButtonInitEvents(
        data: List<AnalyticsEventPayload.LaunchButton>
    ): Observable<ResourceState<ButtonInitializedSendResponse>> = RxStatisticsGrpc
        .newRxStub(grpcService.getManagedChannel())
        .let { service ->
            SendButtonInitializedRequest .newBuilder().apply {
                // Copies only the common fields and an optional userId; no category or kind is
                // sent for this event.
                data.forEach { event ->
                    addData(
                        SendButtonInitializedRequest.CreateRequestData
                            .newBuilder()
                            .setSessionId(analyticsSessionId)
                            .setDeviceId(deviceInfoManager.id)
                            .setOs(deviceInfoManager.osVersion)
                            .setUserAgent(deviceInfoManager.name)
                            .setEventId(event.eventId)
                            .apply { event.userId?.let { id -> setUserId(id) } }
                            .setTrackTimestamp(event.timeInMillis.toTimestamp())
                            .build()
                    )
                }
            }.build().let { data -> oneSideCall({ service.buttonInitializedSend(data).toObservable() }) }
        }

    /**
     * Shares its input type and entry shape with sendLaunchButtonInitEvents but builds a
     * SendLaunchButtonRequest and targets launchButtonSend. Routing a list to the wrong one of
     * these two methods is not detected.
     */
    fun sendLaunchButtonTappedEvents(
        data: List<AnalyticsEventPayload.LaunchButton>
    ): Observable<ResourceState<SendLaunchButtonResponse>> = RxStatisticsGrpc
        .newRxStub(grpcService.getManagedChannel())
        .let { service ->
            SendLaunchButtonRequest.newBuilder().apply {
                // Entry fields match the initialization path exactly: the common session and
                // device fields, the event id, an optional userId and the timestamp.
                data.forEach { event ->
                    addData(
                        SendLaunchButtonRequest.CreateRequestData
                            .newBuilder()
                            .setSessionId(analyticsSessionId)
                            .setDeviceId(deviceInfoManager.id)
                            .setOs(deviceInfoManager.osVersion)
                            .setUserAgent(deviceInfoManager.name)
                            .setEventId(event.eventId)
                            .apply { event.userId?.let { id -> setUserId(id) } }
                            .setTrackTimestamp(event.timeInMillis.toTimestamp())
                            .build()
                    )
                }
            }.build().let { data -> oneSideCall({ service.launchButtonSend(data).toObservable() }) }
        }

    /**
     * Sends heartbeat events through the sessionHearbeatSend RPC, spelled as the generated stub
     * exposes it. Every heartbeat carries the same analyticsSessionId, so all heartbeats from this
     * instance group under one session.
     */
    fun sendSessionHeartbeatEvents(
        data: List<AnalyticsEventPayload.SessionHeartbeat>
    ): Observable<ResourceState<SendSessionHeartbeatResponse>> = RxStatisticsGrpc
        .newRxStub(grpcService.getManagedChannel())
        .let { service ->
            SendSessionHeartbeatRequest.newBuilder().apply {
                // Heartbeats carry no payload beyond the common fields, an optional userId and the
                // timestamp of each tick.
                data.forEach { event ->
                    addData(
                        SendSessionHeartbeatRequest.CreateRequestData
                            .newBuilder()
                            .setSessionId(analyticsSessionId)
                            .setDeviceId(deviceInfoManager.id)
                            .setOs(deviceInfoManager.osVersion)
                            .setUserAgent(deviceInfoManager.name)
                            .setEventId(event.eventId)
                            .apply { event.userId?.let { id -> setUserId(id) } }
                            .setTrackTimestamp(event.timeInMillis.toTimestamp())
                            .build()
                    )
                }
            }.build().let { data -> oneSideCall({ service.sessionHearbeatSend(data).toObservable() }) }
        }

    /**
     * Same pattern as the other senders, targeting conversationsSend. Each conversation event
     * contributes a category, a kind and, when present, a participant count.
     */
    fun sendConversationEvents(
        data: List<AnalyticsEventPayload.Conversation>
    ): Observable<ResourceState<SendConversationsResponse>> = RxStatisticsGrpc
        .newRxStub(grpcService.getManagedChannel())
        .let { service ->
            SendConversationsRequest.newBuilder().apply {
                // userId is set unconditionally, while participantsCount is optional. When it is
                // null, setParticipantsCount is skipped and the field keeps its protobuf default.
                // So an event with a count of 4 sends 4, and one with null sends the default
                // instead.
                data.forEach { event ->
                    addData(
                        SendConversationsRequest.CreateRequestData
                            .newBuilder()
                            .setSessionId(analyticsSessionId)
                            .setDeviceId(deviceInfoManager.id)
                            .setOs(deviceInfoManager.osVersion)
                            .setUserAgent(deviceInfoManager.name)
                            .setEventId(event.eventId)
                            .setUserId(event.userId)
                            .setCategory(event.category.toRequest())
                            .setKind(event.kind.toRequest())
                            .apply { event.participantsCount?.let { setParticipantsCount(it) } }
                            .setTrackTimestamp(event.timeInMillis.toTimestamp())
                            .build()
                    )
                }
            }.build().let { data -> oneSideCall({ service.conversationsSend(data).toObservable() }) }
        }

    /**
     * Builds call analytics in the same shape as conversations: the same optional participant
     * count and the same category and kind mapping, sent through callsSend.
     */
    fun sendCallEvents(
        data: List<AnalyticsEventPayload.Call>
    ): Observable<ResourceState<SendCallsResponse>> = RxStatisticsGrpc
        .newRxStub(grpcService.getManagedChannel())
        .let { service ->
            SendCallsRequest.newBuilder().apply {
                // As in the conversation path, userId is required while participantsCount is
                // written only when non-null. Every entry still gets the shared session id and the
                // device fields.
                data.forEach { event ->
                    addData(
                        SendCallsRequest.CreateRequestData
                            .newBuilder()
                            .setSessionId(analyticsSessionId)
                            .setDeviceId(deviceInfoManager.id)
                            .setOs(deviceInfoManager.osVersion)
                            .setUserAgent(deviceInfoManager.name)
                            .setEventId(event.eventId)
                            .setUserId(event.userId)
                            .setCategory(event.category.toRequest())
                            .setKind(event.kind.toRequest())
                            .apply { event.participantsCount?.let { setParticipantsCount(it) } }
                            .setTrackTimestamp(event.timeInMillis.toTimestamp())
                            .build()
                    )
                }
            }.build().let { data -> oneSideCall({ service.callsSend(data).toObservable() }) }
        }

    /**
     * Targets invitationsSend. Each entry copies the category and kind along with the common
     * fields and carries no participant count.
     */
    fun sendInvitationEvents(
        data: List<AnalyticsEventPayload.Invitation>
    ): Observable<ResourceState<SendInvitationsResponse>> = RxStatisticsGrpc
        .newRxStub(grpcService.getManagedChannel())
        .let { service ->
            SendInvitationsRequest.newBuilder().apply {
                // userId is passed without a null guard, as in the other category-and-kind
                // senders. The timestamp comes from timeInMillis via toTimestamp.
                data.forEach { event ->
                    addData(
                        SendInvitationsRequest.CreateRequestData
                            .newBuilder()
                            .setSessionId(analyticsSessionId)
                            .setDeviceId(deviceInfoManager.id)
                            .setOs(deviceInfoManager.osVersion)
                            .setUserAgent(deviceInfoManager.name)
                            .setEventId(event.eventId)
                            .setUserId(event.userId)
                            .setCategory(event.category.toRequest())
                            .setKind(event.kind.toRequest())
                            .setTrackTimestamp(event.timeInMillis.toTimestamp())
                            .build()
                    )
                }
            }.build().let { data -> oneSideCall({ service.invitationsSend(data).toObservable() }) }
        }

    /**
     * Targets wavesSend, with the same entry shape as invitations: a category, a kind, a required
     * userId and the common session and device fields.
     */
    fun sendWaveEvents(
        data: List<AnalyticsEventPayload.Wave>
    ): Observable<ResourceState<SendWavesResponse>> = RxStatisticsGrpc
        .newRxStub(grpcService.getManagedChannel())
        .let { service ->
            SendWavesRequest.newBuilder().apply {
                // Each wave in the list becomes one entry in list order. An empty list still
                // produces a request with no entries for oneSideCall.
                data.forEach { event ->
                    addData(
                        SendWavesRequest.CreateRequestData
                            .newBuilder()
                            .setSessionId(analyticsSessionId)
                            .setDeviceId(deviceInfoManager.id)
                            .setOs(deviceInfoManager.osVersion)
                            .setUserAgent(deviceInfoManager.name)
                            .setEventId(event.eventId)
                            .setUserId(event.userId)
                            .setCategory(event.category.toRequest())
                            .setKind(event.kind.toRequest())
                            .setTrackTimestamp(event.timeInMillis.toTimestamp())
                            .build()
                    )
                }
            }.build().let { data -> oneSideCall({ service.wavesSend(data).toObservable() }) }
        }

    /**
     * Targets notificationsSend and carries the richest entry of all the senders. The event
     * category and kind are sent alongside a separate notification type and notification kind, and
     * each of the four is converted through its own toRequest mapping.
     */
    fun sendNotificationEvents(
        data: List<AnalyticsEventPayload.Notification>
    ): Observable<ResourceState<SendNotificationResponse>> = RxStatisticsGrpc
        .newRxStub(grpcService.getManagedChannel())
        .let { service ->
            SendNotificationRequest.newBuilder().apply {
                // The general kind and notificationKind are distinct fields and go to setKind and
                // setNotificationKind respectively. Swapping them would still compile whenever the
                // mapped types line up, so the pairing must be kept as written.
                data.forEach { event ->
                    addData(
                        SendNotificationRequest.CreateRequestData
                            .newBuilder()
                            .setSessionId(analyticsSessionId)
                            .setDeviceId(deviceInfoManager.id)
                            .setOs(deviceInfoManager.osVersion)
                            .setUserAgent(deviceInfoManager.name)
                            .setEventId(event.eventId)
                            .setUserId(event.userId)
                            .setCategory(event.category.toRequest())
                            .setKind(event.kind.toRequest())
                            .setNotificationType(event.type.toRequest())
                            .setNotificationKind(event.notificationKind.toRequest())
                            .setTrackTimestamp(event.timeInMillis.toTimestamp())
                            .build()
                    )
                }
            }.build().let { data -> oneSideCall({ service.notificationsSend(data).toObservable() }) }
        }
}
