/*
 * Exposes analytics reporting to the tweet screens through a ViewModel that also implements
 * AnalyticsRepo itself. Every override passes its arguments unchanged to the injected
 * analyticsRepo and adds no logic, filtering or state of its own. Because of this, callers can
 * treat the ViewModel as the repository, while its lifetime follows the ViewModel's scope.
 */
package io.melsator.sdk.twitter

import androidx.lifecycle.ViewModel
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
import io.melsator.sdk.repository.analytics.AnalyticsRepo

/** Internal Use only **/
internal class TweetViewModel(private val analyticsRepo: AnalyticsRepo) : ViewModel(),
    AnalyticsRepo {

    override fun triggerAuthenticationEvent(kind: CommonKind) {
        analyticsRepo.triggerAuthenticationEvent(kind = kind)
    }

    /**
     * Arguments are passed by position, so their order must match the delegate's signature;
     * swapping two same-typed parameters such as the String and Int ones would still compile but
     * send the values to the wrong fields.
     */
    override fun triggerCallEvent(
        topicId: String,
        topicType: TopicType,
        kind: CommonKind,
        participantsCount: Int?,
        category: CommonCategory?
    ) {
        analyticsRepo.triggerCallEvent(topicId, topicType, kind, participantsCount, category)
    }

    override fun triggerConversationEvent(
        topicId: String,
        topicType: TopicType,
        kind: CommonKind,
        participantsCount: Int?,
        category: CommonCategory?
    ) {
        analyticsRepo.triggerConversationEvent(topicId, topicType, kind, participantsCount, category)
    }

    /**
     * Nullable topic and parent-topic values are forwarded exactly as received; no defaults are
     * filled in here, so any handling of null is left to the delegate.
     */
    override fun triggerInteractionEvent(
        actionType: InteractionActionType,
        category: CommonCategory?,
        topicId: String?,
        topicType: TopicType?,
        parentTopicId: String?,
        parentTopicType: TopicType?,
    ) {
        analyticsRepo.triggerInteractionEvent(
            actionType,
            category,
            topicId,
            topicType,
            parentTopicId,
            parentTopicType
        )
    }

    /**
     * Unlike the other overrides, this one has an expression body, so its return type is inferred
     * from the delegate call instead of being declared as Unit.
     */
    override fun triggerInvitationEvent(
        kind: CommonKind,
        linkId: String?,
        eventId: String?,
        category: InvitationCategory?,
        from: InvitationFrom?
    ) = analyticsRepo.triggerInvitationEvent(kind, linkId, eventId, category, from)

    override fun triggerLaunchButtonInitEvent() {
        analyticsRepo.triggerLaunchButtonInitEvent()
    }

    override fun triggerLaunchButtonTappedEvent() {
        analyticsRepo.triggerLaunchButtonTappedEvent()
    }

    /**
     * Type, kind and commonKind have three distinct enum types, so the compiler catches a mix-up
     * among them even though they are passed by position.
     */
    override fun triggerNotificationEvent(
        type: NotificationType,
        kind: NotificationKind,
        commonKind: CommonKind,
        category: CommonCategory?,
        topicId: String?,
        topicType: TopicType?,
    ) {
        analyticsRepo.triggerNotificationEvent(type, kind, commonKind, category, topicId, topicType)
    }

    override fun triggerPermissionEvent(permission: PermissionType, kind: CommonKind) {
        analyticsRepo.triggerPermissionEvent(permission, kind)
    }

    /**
     * eventId is a nullable Long here, while the invitation and wave events take their event id as
     * a String.
     */
    override fun triggerPollEvent(
        topicId: String,
        topicType: TopicType,
        commonKind: CommonKind,
        eventId: Long?,
        category: CommonCategory?,
        pollSource: PollSource?,
        topicSubType: TopicSubType?
    ) {
        analyticsRepo.triggerPollEvent(
            topicId, topicType, commonKind, eventId, category, pollSource, topicSubType
        )
    }

    /**
     * Every heartbeat field is nullable, so a heartbeat can be sent with no topic or session
     * details at all.
     */
    override fun triggerSessionHeartbeat(
        topicId: String?,
        topicType: TopicType?,
        category: CommonCategory?,
        overlaySessionId: String?,
        participantsCount: Int?,
    ) {
        analyticsRepo.triggerSessionHeartbeat(
            topicId,
            topicType,
            category,
            overlaySessionId,
            participantsCount
        )
    }

    override fun triggerWaveEvent(kind: CommonKind, eventId: String, category: WaveCategory?) {
        analyticsRepo.triggerWaveEvent(kind, eventId, category)
    }
}
