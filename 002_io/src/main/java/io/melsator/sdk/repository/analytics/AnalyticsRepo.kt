/*
 * Declares the analytics contract: one method per event family, each taking enums that classify
 * the event plus optional ids, counts and categories. Which parameters are required differs by
 * method: call, conversation and poll events need a topic id and type, while interaction,
 * notification and heartbeat events leave the topic optional. Every method returns Unit, so
 * callers get nothing back from any call.
 */
package io.melsator.sdk.repository.analytics

import io.melsator.sdk.model.analytics.CommonCategory
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.InteractionActionType
import io.melsator.sdk.model.analytics.InvitationCategory
import io.melsator.sdk.model.analytics.InvitationFrom
import io.melsator.sdk.model.analytics.NotificationKind
import io.melsator.sdk.model.analytics.NotificationType
import io.melsator.sdk.model.analytics.PermissionType
import io.melsator.sdk.model.analytics.PollSource
import io.melsator.sdk.model.analytics.TopicSubType
import io.melsator.sdk.model.analytics.TopicType
import io.melsator.sdk.model.analytics.WaveCategory

/**
 * The SDK's analytics events. Each call records one event and returns at once; the event is sent
 * in the background. View models expose it by delegation (AnalyticsRepo by analyticsRepo).
 * Ids and optional fields default to null, so callers pass only the relevant ones; a null
 * category means the category of the overlay's current section.
 */
internal interface AnalyticsRepo {

    fun triggerAuthenticationEvent(kind: CommonKind)

    fun triggerCallEvent(
        topicId: String,
        topicType: TopicType,
        kind: CommonKind,
        participantsCount: Int? = null,
        category: CommonCategory? = null,
    )

    fun triggerConversationEvent(
        topicId: String,
        topicType: TopicType,
        kind: CommonKind,
        participantsCount: Int? = null,
        category: CommonCategory? = null,
    )

    /**
     * Every parameter has a default, so a call with no arguments records a TAP with every other
     * field null.
     */
    fun triggerInteractionEvent(
        actionType: InteractionActionType = InteractionActionType.TAP,
        category: CommonCategory? = null,
        topicId: String? = null,
        topicType: TopicType? = null,
        parentTopicId: String? = null,
        parentTopicType: TopicType? = null,
    )

    fun triggerInvitationEvent(
        kind: CommonKind,
        linkId: String? = null,
        eventId: String? = null,
        category: InvitationCategory? = null,
        from: InvitationFrom? = null,
    )

    fun triggerLaunchButtonInitEvent()

    fun triggerLaunchButtonTappedEvent()

    /**
     * Two kinds are required: a NotificationKind for the notification itself and the CommonKind
     * shared with the other events.
     */
    fun triggerNotificationEvent(
        type: NotificationType,
        kind: NotificationKind,
        commonKind: CommonKind,
        category: CommonCategory? = null,
        topicId: String? = null,
        topicType: TopicType? = null,
    )

    fun triggerPermissionEvent(permissionType: PermissionType, commonKind: CommonKind)

    /**
     * Here eventId is a Long, while the invitation and wave methods take it as a String, so an id
     * passed between them needs converting.
     */
    fun triggerPollEvent(
        topicId: String,
        topicType: TopicType,
        commonKind: CommonKind,
        eventId: Long? = null,
        category: CommonCategory? = null,
        pollSource: PollSource? = null,
        topicSubType: TopicSubType? = null,
    )

    /**
     * All parameters default to null, so a heartbeat can be sent without a topic; overlaySessionId
     * appears on no other method.
     */
    fun triggerSessionHeartbeat(
        topicId: String? = null,
        topicType: TopicType? = null,
        category: CommonCategory? = null,
        overlaySessionId: String? = null,
        participantsCount: Int? = null,
    )

    fun triggerWaveEvent(kind: CommonKind, eventId: String, category: WaveCategory? = null)
}
