/*
 * Implements the analytics triggers. Each method reads the current context through private
 * getters, fills one payload type and passes it to send, which launches the upload and returns at
 * once. The getters run at call time, so an event carries the state at the moment it was
 * triggered, not at upload time. A null category falls back to the overlay's main category. Some
 * methods take their own event id or overlay session id, which wins over the current one.
 */
package io.melsator.sdk.repository.analytics

import android.content.Context
import android.content.res.Configuration
import io.melsator.common.dispatcher.CoroutineDispatcherProvider
import io.melsator.common.session.EventSessionProvider
import io.melsator.common.session.Session
import io.melsator.sdk.model.analytics.AnalyticsEventPayload
import io.melsator.sdk.model.analytics.AnalyticsEventType
import io.melsator.sdk.model.analytics.CommonCategory
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.InteractionActionType
import io.melsator.sdk.model.analytics.InvitationCategory
import io.melsator.sdk.model.analytics.InvitationFrom
import io.melsator.sdk.model.analytics.NotificationKind
import io.melsator.sdk.model.analytics.NotificationType
import io.melsator.sdk.model.analytics.PermissionType
import io.melsator.sdk.model.analytics.PollSource
import io.melsator.sdk.model.analytics.ScreenOrientation
import io.melsator.sdk.model.analytics.TopicSubType
import io.melsator.sdk.model.analytics.TopicType
import io.melsator.sdk.model.analytics.WaveCategory
import io.melsator.sdk.overlay.OverlayStateProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Builds each event from the call and the SDK's current state (the event the user is in, the
 * signed-in user, the overlay's section and route session, the screen orientation, the time) and
 * hands it to the uploader in the background, one request per event over the Statistics service.
 * Events that need the user's numeric id (conversations, calls, invitations, waves) are dropped
 * while nobody is signed in.
 */
internal class AnalyticsRepoImpl(
    private val session: Session,
    private val eventSessionProvider: EventSessionProvider,
    private val analyticsUploader: AnalyticsUploader,
    private val overlayStateProvider: OverlayStateProvider,
    private val context: Context,
    dispatcherProvider: CoroutineDispatcherProvider,
) : AnalyticsRepo {

    /**
     * SupervisorJob keeps one failed upload from cancelling the scope, so later events still
     * launch. Nothing here cancels the scope, so uploads are not tied to any screen.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcherProvider.io)

    /**
     * Gives 0 when no event id has been published yet, so events outside an event are still sent,
     * with id 0.
     */
    private val eventId: Long
        get() = eventSessionProvider.eventIdUpdates.value ?: 0L

    /**
     * Null while signed out. Methods whose payload takes a nullable user send it as it is.
     */
    private val userId: String?
        get() = session.user?.id

    private val overlaySessionId: String?
        get() = overlayStateProvider.state?.routeSessionId

    /**
     * Read from the current configuration on every call. Any value other than portrait or
     * landscape, undefined included, maps to UNSET.
     */
    private val screenOrientation: ScreenOrientation
        get() = when (context.resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> ScreenOrientation.PORTRAIT
            Configuration.ORIENTATION_LANDSCAPE -> ScreenOrientation.LANDSCAPE
            else -> ScreenOrientation.UNSET
        }

    /**
     * Falls back in order: the caller's category, then the overlay's main category, then UNSET.
     * For example, a null argument with no overlay state gives UNSET.
     */
    private fun categoryOrCurrent(category: CommonCategory?): CommonCategory =
        category ?: overlayStateProvider.state?.getMainCommonCategory(false) ?: CommonCategory.UNSET

    /**
     * Wraps the single payload in a one-element list. Each call is its own coroutine, so uploads
     * may run concurrently and finish in any order.
     */
    private fun <T : AnalyticsEventPayload> send(type: AnalyticsEventType, payload: T) {
        scope.launch { analyticsUploader.upload(type, listOf(payload)) }
    }

    /**
     * Sends the nullable user id, so authentication events go out even while no user is stored.
     */
    override fun triggerAuthenticationEvent(kind: CommonKind) {
        send(
            AnalyticsEventType.AUTHENTICATION,
            AnalyticsEventPayload.Authentication(
                eventId, userId, kind, overlaySessionId, System.currentTimeMillis(), screenOrientation
            )
        )
    }

    override fun triggerCallEvent(
        topicId: String,
        topicType: TopicType,
        kind: CommonKind,
        participantsCount: Int?,
        category: CommonCategory?,
    ) {
        // Returns without sending when signed out or when the id is not numeric. For example, "42"
        // gives 42L, while "abc" drops the event.
        val numericUserId = userId?.toLongOrNull() ?: return
        send(
            AnalyticsEventType.CALL,
            AnalyticsEventPayload.Call(
                eventId, numericUserId, topicId, topicType, categoryOrCurrent(category), kind,
                participantsCount, overlaySessionId, System.currentTimeMillis(), screenOrientation
            )
        )
    }

    override fun triggerConversationEvent(
        topicId: String,
        topicType: TopicType,
        kind: CommonKind,
        participantsCount: Int?,
        category: CommonCategory?,
    ) {
        // Same guard as the call event, because this payload needs a Long user id.
        val numericUserId = userId?.toLongOrNull() ?: return
        send(
            AnalyticsEventType.CONVERSATION,
            AnalyticsEventPayload.Conversation(
                eventId, numericUserId, topicId, topicType, categoryOrCurrent(category), kind,
                participantsCount, overlaySessionId, System.currentTimeMillis(), screenOrientation
            )
        )
    }

    override fun triggerInteractionEvent(
        actionType: InteractionActionType,
        category: CommonCategory?,
        topicId: String?,
        topicType: TopicType?,
        parentTopicId: String?,
        parentTopicType: TopicType?,
    ) {
        send(
            AnalyticsEventType.INTERACTION,
            AnalyticsEventPayload.Interaction(
                eventId, userId, actionType, categoryOrCurrent(category), topicId, topicType,
                parentTopicId, parentTopicType, overlaySessionId, System.currentTimeMillis(),
                screenOrientation
            )
        )
    }

    override fun triggerInvitationEvent(
        kind: CommonKind,
        linkId: String?,
        eventId: String?,
        category: InvitationCategory?,
        from: InvitationFrom?,
    ) {
        val numericUserId = userId?.toLongOrNull() ?: return
        // The eventId parameter shadows the property. A string that parses wins; otherwise
        // this.eventId is used. For example, "17" gives 17, while null or "x" gives the current
        // event's id.
        send(
            AnalyticsEventType.INVITATION,
            AnalyticsEventPayload.Invitation(
                eventId?.toLongOrNull() ?: this.eventId, numericUserId,
                category ?: InvitationCategory.UNSET, kind, linkId, from, overlaySessionId,
                System.currentTimeMillis(), screenOrientation
            )
        )
    }

    override fun triggerLaunchButtonInitEvent() {
        send(
            AnalyticsEventType.LAUNCH_BUTTON_INIT,
            AnalyticsEventPayload.LaunchButton(
                eventId, userId, overlaySessionId, System.currentTimeMillis(), screenOrientation
            )
        )
    }

    /**
     * Uses the same LaunchButton payload as the init event; the two differ only in the event type.
     */
    override fun triggerLaunchButtonTappedEvent() {
        send(
            AnalyticsEventType.LAUNCH_BUTTON_TAPPED,
            AnalyticsEventPayload.LaunchButton(
                eventId, userId, overlaySessionId, System.currentTimeMillis(), screenOrientation
            )
        )
    }

    override fun triggerNotificationEvent(
        type: NotificationType,
        kind: NotificationKind,
        commonKind: CommonKind,
        category: CommonCategory?,
        topicId: String?,
        topicType: TopicType?,
    ) {
        // Keeps a nullable user and topic, so notification events are sent while signed out too.
        send(
            AnalyticsEventType.NOTIFICATION,
            AnalyticsEventPayload.Notification(
                eventId, userId, topicId, topicType, categoryOrCurrent(category), commonKind, type,
                kind, overlaySessionId, System.currentTimeMillis(), screenOrientation
            )
        )
    }

    override fun triggerPermissionEvent(permissionType: PermissionType, commonKind: CommonKind) {
        send(
            AnalyticsEventType.PERMISSION,
            AnalyticsEventPayload.Permission(
                eventId, userId, permissionType, commonKind, overlaySessionId,
                System.currentTimeMillis(), screenOrientation
            )
        )
    }

    override fun triggerPollEvent(
        topicId: String,
        topicType: TopicType,
        commonKind: CommonKind,
        eventId: Long?,
        category: CommonCategory?,
        pollSource: PollSource?,
        topicSubType: TopicSubType?,
    ) {
        // A caller's eventId overrides the current one. A null pollSource becomes UNSET, while a
        // null topicSubType stays null.
        send(
            AnalyticsEventType.POLL,
            AnalyticsEventPayload.Poll(
                eventId ?: this.eventId, userId, topicId, topicType, topicSubType,
                categoryOrCurrent(category), commonKind, pollSource ?: PollSource.UNSET,
                overlaySessionId, System.currentTimeMillis(), screenOrientation
            )
        )
    }

    override fun triggerSessionHeartbeat(
        topicId: String?,
        topicType: TopicType?,
        category: CommonCategory?,
        overlaySessionId: String?,
        participantsCount: Int?,
    ) {
        // The overlaySessionId parameter shadows the property. A null argument falls back to the
        // overlay's current route session.
        send(
            AnalyticsEventType.SESSION_HEARTBEAT,
            AnalyticsEventPayload.SessionHeartbeat(
                eventId, userId, categoryOrCurrent(category), topicId, topicType, participantsCount,
                overlaySessionId ?: this.overlaySessionId, System.currentTimeMillis(), screenOrientation
            )
        )
    }

    override fun triggerWaveEvent(kind: CommonKind, eventId: String, category: WaveCategory?) {
        // Here eventId is non-null but may not parse. A non-numeric value falls back to the
        // current event id, and the event is dropped without a numeric user id.
        val numericUserId = userId?.toLongOrNull() ?: return
        send(
            AnalyticsEventType.WAVE,
            AnalyticsEventPayload.Wave(
                eventId.toLongOrNull() ?: this.eventId, numericUserId, category ?: WaveCategory.UNSET,
                kind, overlaySessionId, System.currentTimeMillis(), screenOrientation
            )
        )
    }
}
