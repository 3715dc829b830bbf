/*
 * Models each analytics event kind as an immutable data class under one sealed parent, so a
 * consumer can switch on the subtype exhaustively. The four abstract fields form the envelope
 * every kind shares, and the other fields belong to one kind. Conversation, Call, Invitation and
 * Wave take a non-null Long user id, and Conversation and Call also require a topic. The other
 * kinds take a nullable String user id and optional topic fields.
 */
package io.melsator.sdk.model.analytics

/**
 * One analytics event as AnalyticsUploader sends it. Every event carries the SDK event it happened
 * in (0 outside one), the overlay session it happened in, when it happened and the screen
 * orientation; user ids are the backend's numeric ids (nullable where the event can happen before
 * sign-in).
 */
sealed class AnalyticsEventPayload {
    abstract val eventId: Long
    /**
     * Nullable, so any kind can be built without an overlay session id.
     */
    abstract val overlaySessionId: String?
    abstract val timeInMillis: Long
    abstract val screenOrientation: ScreenOrientation

    /**
     * Interaction carries its own topic and a parent topic, each with a type, so one action can
     * name two levels. All four fields may be null.
     */
    data class Interaction(
        override val eventId: Long,
        val userId: String?,
        val type: InteractionActionType,
        val category: CommonCategory,
        val topicId: String?,
        val topicType: TopicType?,
        val parentTopicId: String?,
        val parentTopicType: TopicType?,
        override val overlaySessionId: String?,
        override val timeInMillis: Long,
        override val screenOrientation: ScreenOrientation,
    ) : AnalyticsEventPayload()

    /**
     * Permission pairs a PermissionType with a CommonKind and carries no topic.
     */
    data class Permission(
        override val eventId: Long,
        val userId: String?,
        val type: PermissionType,
        val kind: CommonKind,
        override val overlaySessionId: String?,
        override val timeInMillis: Long,
        override val screenOrientation: ScreenOrientation,
    ) : AnalyticsEventPayload()

    /**
     * Authentication holds only a kind and a nullable user id, so it can be built before any user
     * id exists.
     */
    data class Authentication(
        override val eventId: Long,
        val userId: String?,
        val kind: CommonKind,
        override val overlaySessionId: String?,
        override val timeInMillis: Long,
        override val screenOrientation: ScreenOrientation,
    ) : AnalyticsEventPayload()

    /**
     * Both the launch button's initialization and its taps.
     */
    data class LaunchButton(
        override val eventId: Long,
        val userId: String?,
        override val overlaySessionId: String?,
        override val timeInMillis: Long,
        override val screenOrientation: ScreenOrientation,
    ) : AnalyticsEventPayload()

    /**
     * SessionHeartbeat has no kind. Only its category is required; the topic and participant count
     * are optional.
     */
    data class SessionHeartbeat(
        override val eventId: Long,
        val userId: String?,
        val category: CommonCategory,
        val topicId: String?,
        val topicType: TopicType?,
        val participantsCount: Int?,
        override val overlaySessionId: String?,
        override val timeInMillis: Long,
        override val screenOrientation: ScreenOrientation,
    ) : AnalyticsEventPayload()

    /**
     * Conversation and Call have identical fields, so only the subtype tells them apart.
     * Data-class equality never treats one as equal to the other.
     */
    data class Conversation(
        override val eventId: Long,
        val userId: Long,
        val topicId: String,
        val topicType: TopicType,
        val category: CommonCategory,
        val kind: CommonKind,
        val participantsCount: Int?,
        override val overlaySessionId: String?,
        override val timeInMillis: Long,
        override val screenOrientation: ScreenOrientation,
    ) : AnalyticsEventPayload()

    data class Call(
        override val eventId: Long,
        val userId: Long,
        val topicId: String,
        val topicType: TopicType,
        val category: CommonCategory,
        val kind: CommonKind,
        val participantsCount: Int?,
        override val overlaySessionId: String?,
        override val timeInMillis: Long,
        override val screenOrientation: ScreenOrientation,
    ) : AnalyticsEventPayload()

    /**
     * linkId and from are optional, for invitations with no link or no known source screen.
     */
    data class Invitation(
        override val eventId: Long,
        val userId: Long,
        val category: InvitationCategory,
        val kind: CommonKind,
        val linkId: String?,
        val from: InvitationFrom?,
        override val overlaySessionId: String?,
        override val timeInMillis: Long,
        override val screenOrientation: ScreenOrientation,
    ) : AnalyticsEventPayload()

    /**
     * Wave carries no topic, only a WaveCategory and a kind.
     */
    data class Wave(
        override val eventId: Long,
        val userId: Long,
        val category: WaveCategory,
        val kind: CommonKind,
        override val overlaySessionId: String?,
        override val timeInMillis: Long,
        override val screenOrientation: ScreenOrientation,
    ) : AnalyticsEventPayload()

    /**
     * Notification carries two classifications: type (the delivery channel) and notificationKind
     * (the coarse content kind).
     */
    data class Notification(
        override val eventId: Long,
        val userId: String?,
        val topicId: String?,
        val topicType: TopicType?,
        val category: CommonCategory,
        val kind: CommonKind,
        val type: AnalyticNotificationType,
        val notificationKind: NotificationKind,
        override val overlaySessionId: String?,
        override val timeInMillis: Long,
        override val screenOrientation: ScreenOrientation,
    ) : AnalyticsEventPayload()

    /**
     * Poll is the only kind with a subtype and a source. The subtype may be null, but the source
     * may not, so UNSET marks an unknown source.
     */
    data class Poll(
        override val eventId: Long,
        val userId: String?,
        val topicId: String?,
        val topicType: TopicType?,
        val topicSubType: TopicSubType?,
        val category: CommonCategory,
        val kind: CommonKind,
        val pollSource: PollSource,
        override val overlaySessionId: String?,
        override val timeInMillis: Long,
        override val screenOrientation: ScreenOrientation,
    ) : AnalyticsEventPayload()
}
