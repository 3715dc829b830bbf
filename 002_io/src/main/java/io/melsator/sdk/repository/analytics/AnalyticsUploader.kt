/*
 * Turns batches of in-app analytics events into protobuf requests and sends each batch to the
 * analytics statistics service as one unary gRPC call. The public upload runs on the IO dispatcher
 * and passes the batch to send, which picks a type-specific builder from the event type. Each
 * builder adds one request entry per payload element, stamping it with the session id held by this
 * instance and the device details from DeviceInfoManager, then wraps the RPC in a Result. Upload
 * turns that Result, or any exception raised while building, into a pair of the event type and a
 * success flag.
 */
package io.melsator.sdk.repository.analytics

import com.google.protobuf.GeneratedMessageLite
import com.google.protobuf.Timestamp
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

import io.grpc.Status
import io.melsator.common.data.grpc.status
import io.melsator.common.data.grpc.GrpcService
import io.melsator.common.data.grpc.unaryRpc
import io.melsator.common.data.identifier.DeviceInfoManager
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.analytics.AnalyticsEventPayload
import io.melsator.sdk.model.analytics.AnalyticsEventType
import io.melsator.sdk.model.analytics.toRequest

import kotlinx.coroutines.withContext

import java.util.UUID

/**
 * Log tag used by upload; the per-type senders log under the separate tag "ResultExtensions".
 */
private const val TAG = "AnalyticsUploader"

/**
 * Holds no mutable state: each upload call builds a fresh request and goes through
 * grpcService.managedChannel, so calls for different event types do not share anything but the
 * session id and the injected collaborators.
 */
internal class AnalyticsUploader(
    private val grpcService: GrpcService,
    private val deviceInfoManager: DeviceInfoManager,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider,
) {

    /**
     * Created once per instance, so every event this uploader sends shares one sessionId; a new
     * AnalyticsUploader starts a new analytics session.
     */
    private val analyticsSessionId = UUID.randomUUID().toString()

    /**
     * Because the when is an expression returning a value, adding a constant to AnalyticsEventType
     * will not compile until a branch is added here. The casts are unchecked because of generic
     * erasure, so a payload whose elements do not match the type only fails later, when the
     * builder reads an element; that ClassCastException escapes the sender and upload reports it
     * as false.
     */
    private suspend fun <T : AnalyticsEventPayload> send(
        type: AnalyticsEventType,
        payload: List<T>,
    ): Result<GeneratedMessageLite<*, *>> = when (type) {
        // Each branch casts the list to the payload class the matching sender expects; the caller
        // must keep type and element class in step.
        AnalyticsEventType.INTERACTION -> sendInteractionEvents(payload as List<AnalyticsEventPayload.Interaction>)
        AnalyticsEventType.PERMISSION -> sendPermissionEvents(payload as List<AnalyticsEventPayload.Permission>)
        AnalyticsEventType.AUTHENTICATION -> sendAuthenticationEvents(payload as List<AnalyticsEventPayload.Authentication>)
        // LAUNCH_BUTTON_INIT and LAUNCH_BUTTON_TAPPED share the LaunchButton payload but go to
        // different requests and different RPC methods.
        AnalyticsEventType.LAUNCH_BUTTON_INIT -> sendLaunchButtonInitEvents(payload as List<AnalyticsEventPayload.LaunchButton>)
        AnalyticsEventType.LAUNCH_BUTTON_TAPPED -> sendLaunchButtonTappedEvents(payload as List<AnalyticsEventPayload.LaunchButton>)
        AnalyticsEventType.CONVERSATION -> sendConversationEvents(payload as List<AnalyticsEventPayload.Conversation>)
        AnalyticsEventType.CALL -> sendCallEvents(payload as List<AnalyticsEventPayload.Call>)
        AnalyticsEventType.INVITATION -> sendInvitationEvents(payload as List<AnalyticsEventPayload.Invitation>)
        AnalyticsEventType.WAVE -> sendWaveEvents(payload as List<AnalyticsEventPayload.Wave>)
        AnalyticsEventType.NOTIFICATION -> sendNotificationEvents(payload as List<AnalyticsEventPayload.Notification>)
        AnalyticsEventType.SESSION_HEARTBEAT -> sendSessionHeartbeatEvents(payload as List<AnalyticsEventPayload.SessionHeartbeat>)
        AnalyticsEventType.POLL -> sendPollEvents(payload as List<AnalyticsEventPayload.Poll>)
    }

    /**
     * Builds one SendInteractionsRequest holding an entry per element of data, in list order, then
     * sends it as a single RPC. An empty list still sends a request with no entries. The request
     * is built outside runCatching, so an exception while building is not logged here and
     * propagates to upload.
     */
    private suspend fun sendInteractionEvents(data: List<AnalyticsEventPayload.Interaction>): Result<SendInteractionsResponse> {
        val sendInteractionsRequest = SendInteractionsRequest.newBuilder().apply {
            data.map {
                addData(
                    SendInteractionsRequest.CreateRequestData.newBuilder().apply {
                        // The same four fields (session, device id, OS, user agent) are filled at
                        // the start of every entry in every sender.
                        sessionId = analyticsSessionId
                        // getId() is called once per event rather than once per batch.
                        deviceId = deviceInfoManager.getId()
                        os = deviceInfoManager.os
                        userAgent = deviceInfoManager.name
                        eventId = it.eventId
                        // When userId is null both userId and userIdStr are left unset; otherwise
                        // userIdStr holds the decimal text of the same Long, for example 42
                        // becomes "42".
                        it.userId?.let { userId ->
                            this.userId = userId.toLong()
                            this.userIdStr = userId.toLong().toString()
                        }
                        actionType = it.type.toRequest()
                        category = it.category.toRequest()
                        it.topicId?.let { topicId = it }
                        it.topicType?.let { topicType = it.toRequest() }
                        it.parentTopicId?.let { parentTopicId = it }
                        it.parentTopicType?.let { parentTopicType = it.toRequest() }
                        it.overlaySessionId?.let { overlaySessionId = it }
                        // Converted with toTimestamp below, so 12_345 ms becomes seconds 12 and
                        // nanos 345_000_000.
                        trackTimestamp = it.timeInMillis.toTimestamp()
                        screenOrientation = it.screenOrientation.toRequest()
                    }.build()
                )
            }
        }.build()

        // A failed RPC becomes a failed Result and is logged; the Result carries the response on
        // success and the exception on failure, which upload inspects for its status.
        return runCatching {
            grpcService.managedChannel.unaryRpc(
                StatisticsGrpc.getInteractionsCreateMethod(),
                sendInteractionsRequest,
            )
        }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
    }


    /**
     * Same shape as the interaction sender, with permission and kind in place of the topic fields;
     * only the overlay session id and user id are optional.
     */
    private suspend fun sendPermissionEvents(data: List<AnalyticsEventPayload.Permission>): Result<SendPermissionsResponse> {
        val sendPermissionsRequest = SendPermissionsRequest.newBuilder().apply {
            data.map {
                addData(
                    SendPermissionsRequest.CreateRequestData.newBuilder().apply {
                        sessionId = analyticsSessionId
                        deviceId = deviceInfoManager.getId()
                        os = deviceInfoManager.os
                        userAgent = deviceInfoManager.name
                        eventId = it.eventId
                        it.userId?.let { userId ->
                            this.userId = userId.toLong()
                            this.userIdStr = userId.toLong().toString()
                        }
                        // The payload's type field fills the request's permission field, not a
                        // field named type.
                        permission = it.type.toRequest()
                        kind = it.kind.toRequest()
                        it.overlaySessionId?.let { overlaySessionId = it }
                        trackTimestamp = it.timeInMillis.toTimestamp()
                        screenOrientation = it.screenOrientation.toRequest()
                    }.build()
                )
            }
        }.build()

        return runCatching {
            grpcService.managedChannel.unaryRpc(StatisticsGrpc.getPermissionsSendMethod(), sendPermissionsRequest)
        }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
    }

    /**
     * Same shape as the other senders; besides the common fields an authentication entry carries
     * only kind, with the user id and overlay session id optional.
     */
    private suspend fun sendAuthenticationEvents(data: List<AnalyticsEventPayload.Authentication>): Result<SendAuthenticationsResponse> {
        val sendAuthenticationsRequest = SendAuthenticationsRequest.newBuilder().apply {
            data.map {
                addData(
                    SendAuthenticationsRequest.CreateRequestData.newBuilder().apply {
                        sessionId = analyticsSessionId
                        deviceId = deviceInfoManager.getId()
                        os = deviceInfoManager.os
                        userAgent = deviceInfoManager.name
                        eventId = it.eventId
                        it.userId?.let { userId ->
                            this.userId = userId.toLong()
                            this.userIdStr = userId.toLong().toString()
                        }
                        kind = it.kind.toRequest()
                        it.overlaySessionId?.let { overlaySessionId = it }
                        trackTimestamp = it.timeInMillis.toTimestamp()
                        screenOrientation = it.screenOrientation.toRequest()
                    }.build()
                )
            }

        }.build()

        return runCatching {
            grpcService.managedChannel.unaryRpc(
                StatisticsGrpc.getAuthenticationsSendMethod(),
                sendAuthenticationsRequest
            )
        }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
    }

    /**
     * Builds a button-initialized request from LaunchButton payloads; it carries only the common
     * fields, the optional user id and overlay session id, the timestamp and the orientation.
     */
    private suspend fun sendLaunchButtonInitEvents(data: List<AnalyticsEventPayload.LaunchButton>): Result<ButtonInitializedSendResponse> {
        val sendLaunchButtonInitializedRequest = SendButtonInitializedRequest.newBuilder().apply {
            data.map {
                addData(
                    SendButtonInitializedRequest.CreateRequestData.newBuilder().apply {
                        sessionId = analyticsSessionId
                        deviceId = deviceInfoManager.getId()
                        os = deviceInfoManager.os
                        userAgent = deviceInfoManager.name
                        eventId = it.eventId
                        it.userId?.let { userId ->
                            this.userId = userId.toLong()
                            this.userIdStr = userId.toLong().toString()
                        }
                        it.overlaySessionId?.let { overlaySessionId = it }
                        trackTimestamp = it.timeInMillis.toTimestamp()
                        screenOrientation = it.screenOrientation.toRequest()
                    }.build()
                )
            }

        }.build()

        return runCatching {
            grpcService.managedChannel.unaryRpc(
                StatisticsGrpc.getButtonInitializedSendMethod(),
                sendLaunchButtonInitializedRequest
            )
        }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
    }

    /**
     * Same entry contents as the init sender but a different request type and RPC method, so the
     * two event types are told apart only by which sender is chosen in send.
     */
    private suspend fun sendLaunchButtonTappedEvents(data: List<AnalyticsEventPayload.LaunchButton>): Result<SendLaunchButtonResponse> {
        val sendLaunchButtonRequest = SendLaunchButtonRequest.newBuilder().apply {
            data.map {
                addData(
                    SendLaunchButtonRequest.CreateRequestData.newBuilder().apply {
                        sessionId = analyticsSessionId
                        deviceId = deviceInfoManager.getId()
                        os = deviceInfoManager.os
                        userAgent = deviceInfoManager.name
                        eventId = it.eventId
                        it.userId?.let { userId ->
                            this.userId = userId.toLong()
                            this.userIdStr = userId.toLong().toString()
                        }
                        it.overlaySessionId?.let { overlaySessionId = it }
                        trackTimestamp = it.timeInMillis.toTimestamp()
                        screenOrientation = it.screenOrientation.toRequest()
                    }.build()
                )
            }

        }.build()

        return runCatching {
            grpcService.managedChannel.unaryRpc(
                StatisticsGrpc.getLaunchButtonSendMethod(),
                sendLaunchButtonRequest
            )
        }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
    }

    /**
     * Heartbeat entries carry a required category plus optional topic, topic type and participant
     * count.
     */
    private suspend fun sendSessionHeartbeatEvents(data: List<AnalyticsEventPayload.SessionHeartbeat>): Result<SendSessionHeartbeatResponse> {
        val sessionHeartbeatSendRequest = SendSessionHeartbeatRequest.newBuilder().apply {
            data.map {
                addData(
                    SendSessionHeartbeatRequest.CreateRequestData.newBuilder().apply {
                        sessionId = analyticsSessionId
                        deviceId = deviceInfoManager.getId()
                        os = deviceInfoManager.os
                        userAgent = deviceInfoManager.name
                        eventId = it.eventId
                        it.userId?.let { userId ->
                            this.userId = userId.toLong()
                            this.userIdStr = userId.toLong().toString()
                        }
                        category = it.category.toRequest()
                        it.topicId?.let { topicId = it }
                        it.topicType?.let { topicType = it.toRequest() }
                        // The count is narrowed with toInt() because the request field is an Int.
                        it.participantsCount?.let { participantsCount = it.toInt() }
                        it.overlaySessionId?.let { overlaySessionId = it }
                        trackTimestamp = it.timeInMillis.toTimestamp()
                        screenOrientation = it.screenOrientation.toRequest()
                    }.build()
                )
            }

        }.build()

        return runCatching {
            grpcService.managedChannel.unaryRpc(
                StatisticsGrpc.getSessionHearbeatSendMethod(),
                sessionHeartbeatSendRequest
            )
        }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
    }

    /**
     * Unlike the senders with optional users, conversation, call, invitation and wave payloads
     * always have a userId, so userId and userIdStr are set on every entry.
     */
    private suspend fun sendConversationEvents(data: List<AnalyticsEventPayload.Conversation>): Result<SendConversationsResponse> {
        val sendConversationRequest = SendConversationsRequest.newBuilder().apply {
            data.map {
                addData(
                    SendConversationsRequest.CreateRequestData.newBuilder().apply {
                        sessionId = analyticsSessionId
                        deviceId = deviceInfoManager.getId()
                        os = deviceInfoManager.os
                        userAgent = deviceInfoManager.name
                        eventId = it.eventId
                        // Topic id and topic type are required here, while the interaction,
                        // heartbeat, notification and poll senders set them only when present.
                        topicId = it.topicId
                        topicType = it.topicType.toRequest()
                        userId = it.userId
                        userIdStr = it.userId.toString()
                        category = it.category.toRequest()
                        kind = it.kind.toRequest()
                        it.participantsCount?.let { participantsCount = it.toInt() }
                        it.overlaySessionId?.let { overlaySessionId = it }
                        trackTimestamp = it.timeInMillis.toTimestamp()
                        screenOrientation = it.screenOrientation.toRequest()
                    }.build()
                )
            }

        }.build()

        return runCatching {
            grpcService.managedChannel.unaryRpc(
                StatisticsGrpc.getConversationsSendMethod(),
                sendConversationRequest
            )
        }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
    }

    /**
     * Same fields as the conversation sender, set in a slightly different order, sent through the
     * calls RPC.
     */
    private suspend fun sendCallEvents(data: List<AnalyticsEventPayload.Call>): Result<SendCallsResponse> {
        val sendCallRequest = SendCallsRequest.newBuilder().apply {
            data.map {
                addData(
                    SendCallsRequest.CreateRequestData.newBuilder().apply {
                        sessionId = analyticsSessionId
                        deviceId = deviceInfoManager.getId()
                        os = deviceInfoManager.os
                        userAgent = deviceInfoManager.name
                        eventId = it.eventId
                        userId = it.userId
                        userIdStr = it.userId.toString()
                        topicId = it.topicId
                        topicType = it.topicType.toRequest()
                        category = it.category.toRequest()
                        kind = it.kind.toRequest()
                        it.participantsCount?.let { participantsCount = it.toInt() }
                        it.overlaySessionId?.let { overlaySessionId = it }
                        trackTimestamp = it.timeInMillis.toTimestamp()
                        screenOrientation = it.screenOrientation.toRequest()
                    }.build()
                )
            }

        }.build()

        return runCatching {
            grpcService.managedChannel.unaryRpc(StatisticsGrpc.getCallsSendMethod(), sendCallRequest)
        }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
    }

    /**
     * Invitation entries have no topic of their own; a link id, when present, is sent as the topic
     * with the link topic type.
     */
    private suspend fun sendInvitationEvents(data: List<AnalyticsEventPayload.Invitation>): Result<SendInvitationsResponse> {
        val sendInvitationRequest = SendInvitationsRequest.newBuilder().apply {
            data.map {
                addData(
                    SendInvitationsRequest.CreateRequestData.newBuilder().apply {
                        sessionId = analyticsSessionId
                        deviceId = deviceInfoManager.getId()
                        os = deviceInfoManager.os
                        userAgent = deviceInfoManager.name
                        eventId = it.eventId
                        userId = it.userId
                        userIdStr = it.userId.toString()
                        category = it.category.toRequest()
                        kind = it.kind.toRequest()
                        // Both topic fields are set together inside this block, so an invitation
                        // without a link id leaves topicId and topicType unset.
                        it.linkId?.let {
                            topicId = it
                            topicType = com.melsator.analytics.common.v1.TopicType.TOPIC_TYPE_LINK
                        }
                        it.overlaySessionId?.let { overlaySessionId = it }
                        // The optional source of the invitation goes to the from field only when
                        // present.
                        it.from?.let { from = it.toRequest() }
                        trackTimestamp = it.timeInMillis.toTimestamp()
                        screenOrientation = it.screenOrientation.toRequest()
                    }.build()
                )
            }

        }.build()

        return runCatching {
            grpcService.managedChannel.unaryRpc(
                StatisticsGrpc.getInvitationsSendMethod(),
                sendInvitationRequest
            )
        }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
    }

    /**
     * Wave entries carry only the common fields, the required user id, category, kind, optional
     * overlay session id, timestamp and orientation.
     */
    private suspend fun sendWaveEvents(data: List<AnalyticsEventPayload.Wave>): Result<SendWavesResponse> {
        val waveSendRequest = SendWavesRequest.newBuilder().apply {
            data.map {
                addData(
                    SendWavesRequest.CreateRequestData.newBuilder().apply {
                        sessionId = analyticsSessionId
                        deviceId = deviceInfoManager.getId()
                        os = deviceInfoManager.os
                        userAgent = deviceInfoManager.name
                        eventId = it.eventId
                        userId = it.userId
                        userIdStr = it.userId.toString()
                        category = it.category.toRequest()
                        kind = it.kind.toRequest()
                        it.overlaySessionId?.let { overlaySessionId = it }
                        trackTimestamp = it.timeInMillis.toTimestamp()
                        screenOrientation = it.screenOrientation.toRequest()
                    }.build()
                )
            }

        }.build()

        return runCatching {
            grpcService.managedChannel.unaryRpc(StatisticsGrpc.getWavesSendMethod(), waveSendRequest)
        }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
    }

    /**
     * Notification entries carry category and kind like the others, plus a notification type and
     * kind taken from two separate payload fields.
     */
    private suspend fun sendNotificationEvents(data: List<AnalyticsEventPayload.Notification>): Result<SendNotificationResponse> {
        val notificationSendRequest = SendNotificationRequest.newBuilder().apply {
            data.map {
                addData(
                    SendNotificationRequest.CreateRequestData.newBuilder().apply {
                        sessionId = analyticsSessionId
                        deviceId = deviceInfoManager.getId()
                        os = deviceInfoManager.os
                        userAgent = deviceInfoManager.name
                        eventId = it.eventId
                        it.userId?.let { userId ->
                            this.userId = userId.toLong()
                            this.userIdStr = userId.toLong().toString()
                        }
                        it.topicId?.let { topicId = it }
                        it.topicType?.let { topicType = it.toRequest() }
                        category = it.category.toRequest()
                        kind = it.kind.toRequest()
                        // The payload's type fills notificationType, and its notificationKind
                        // fills the distinct notificationKind field below, separate from the
                        // generic kind above.
                        notificationType = it.type.toRequest()
                        notificationKind = it.notificationKind.toRequest()
                        it.overlaySessionId?.let { overlaySessionId = it }
                        trackTimestamp = it.timeInMillis.toTimestamp()
                        screenOrientation = it.screenOrientation.toRequest()
                    }.build()
                )
            }

        }.build()

        return runCatching {
            grpcService.managedChannel.unaryRpc(
                StatisticsGrpc.getNotificationsSendMethod(),
                notificationSendRequest
            )
        }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
    }

    /**
     * Poll entries may carry a topic subtype in addition to topic id and type, and always record
     * where the poll was opened from.
     */
    private suspend fun sendPollEvents(data: List<AnalyticsEventPayload.Poll>): Result<SendPollsResponse> {
        val sendPollsRequest = SendPollsRequest.newBuilder().apply {
            data.map {
                addData(
                    SendPollsRequest.CreateRequestData.newBuilder().apply {
                        sessionId = analyticsSessionId
                        deviceId = deviceInfoManager.getId()
                        os = deviceInfoManager.os
                        userAgent = deviceInfoManager.name
                        eventId = it.eventId
                        it.userId?.let { userId ->
                            this.userId = userId.toLong()
                            this.userIdStr = userId.toLong().toString()
                        }
                        it.topicId?.let { topicId = it }
                        it.topicType?.let { topicType = it.toRequest() }
                        it.topicSubType?.let { topicSubType = it.toRequest() }
                        category = it.category.toRequest()
                        kind = it.kind.toRequest()
                        it.overlaySessionId?.let { overlaySessionId = it }
                        trackTimestamp = it.timeInMillis.toTimestamp()
                        screenOrientation = it.screenOrientation.toRequest()
                        // pollSource is not null-checked, so every poll payload must supply it.
                        pollOpenedFrom = it.pollSource.toRequest()
                    }.build()
                )
            }

        }.build()

        return runCatching {
            grpcService.managedChannel.unaryRpc(StatisticsGrpc.getPollsSendMethod(), sendPollsRequest)
        }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
    }

    /**
     * Splits milliseconds since the epoch into whole seconds and the remaining nanoseconds: 1_500
     * ms gives seconds 1 and nanos 500_000_000. The remainder is multiplied as a Long, and at most
     * 999_000_000 before toInt(), so it fits in an Int.
     */
    private fun Long.toTimestamp(): Timestamp = Timestamp.newBuilder()
        .setSeconds(this / 1000)
        .setNanos((this % 1000 * 1_000_000).toInt())
        .build()

    /**
     * Returns the event type paired with a flag so the caller can tell which batch the flag
     * belongs to. The work, including request building and logging of the whole payload, runs on
     * dispatcherProvider.io, so this suspends the caller without blocking its thread.
     */
    suspend fun <T : AnalyticsEventPayload> upload(
        type: AnalyticsEventType,
        payload: List<T>,
    ): Pair<AnalyticsEventType, Boolean> = withContext(dispatcherProvider.io) {
        // Two layers of error handling meet here: the sender's Result covers RPC failures, and
        // this runCatching covers exceptions thrown while building the request, such as a payload
        // that does not match its type. A successful send gives (type, true). An RPC failure gives
        // true only when its status equals INVALID_ARGUMENT, and false otherwise.
        return@withContext runCatching {
            val result = send(type, payload)
            SLRLog.d(
                "AnalyticsUploader",
                "upload analytics isSuccess=${result.isSuccess} $type $payload",
            )
            // a failure with INVALID_ARGUMENT status is still reported as true
            result.exceptionOrNull()?.let { err ->
                type to (err.status == Status.INVALID_ARGUMENT)
            } ?: (type to true)
        }.getOrElse { error ->
            SLRLog.e("AnalyticsUploader", "upload analytics event error", error)
            // Reached only when send itself throws, so any exception escaping request construction
            // counts as a failed upload.
            type to false
        }
    }

}
