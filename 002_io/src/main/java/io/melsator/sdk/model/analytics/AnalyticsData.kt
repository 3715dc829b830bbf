/*
 * Converts the SDK's own analytics enums into the generated protobuf enums that analytics requests
 * carry. Each type has one toRequest extension, and toKind first sorts an SDK notification type
 * into the SDK NotificationKind. Every function is a pure when expression with no shared state, so
 * calls need no order. Most of these whens have no else branch, so adding a constant to an SDK
 * enum stops compilation until a branch is written for it; PollSource.toRequest and toKind instead
 * fall back to an UNSET value. Several SDK types share simple names with proto types, so the proto
 * side is written with its full package.
 */
package io.melsator.sdk.model.analytics

import com.melsator.analytics.common.v1.Category
import com.melsator.analytics.common.v1.Kind
import com.melsator.analytics.common.v1.PollOpenedFrom
import com.melsator.analytics.notifications.v1.NotificationType

/**
 * The five listed sources each map to one PollOpenedFrom value. Any other PollSource value becomes
 * POLL_OPENED_FROM_UNSET instead of failing to compile, so a new source needs its own branch here
 * to be reported distinctly.
 */
fun PollSource.toRequest(): PollOpenedFrom {
    return when (this) {
        PollSource.INAPP -> PollOpenedFrom.POLL_OPENED_FROM_IN_APP
        PollSource.PICK_HISTORY -> PollOpenedFrom.POLL_OPENED_FROM_PICK_HISTORY
        PollSource.INSIGHT_HISTORY -> PollOpenedFrom.POLL_OPENED_FROM_INSIGHT_HISTORY
        PollSource.TWEETS_HISTORY -> PollOpenedFrom.POLL_OPENED_FROM_TWEETS_HISTORY
        PollSource.PROMOTION_HISTORY -> PollOpenedFrom.POLL_OPENED_FROM_PROMOTION_HISTORY
        else -> PollOpenedFrom.POLL_OPENED_FROM_UNSET
    }
}

/**
 * Maps each CommonCategory to the proto Category with the same name plus a CATEGORY_ prefix. UNSET
 * stays UNSET rather than being dropped, so the request always carries an explicit value. With no
 * else branch, a new CommonCategory constant must be added here before the module compiles.
 */
fun CommonCategory.toRequest(): Category {
    return when (this) {
        CommonCategory.UNSET -> Category.CATEGORY_UNSET
        CommonCategory.STATS_HOME -> Category.CATEGORY_STATS_HOME
        CommonCategory.STATS -> Category.CATEGORY_STATS
        CommonCategory.TWITTER_HOME -> Category.CATEGORY_TWITTER_HOME
        CommonCategory.TWITTER -> Category.CATEGORY_TWITTER
        CommonCategory.MESSAGING_HOME -> Category.CATEGORY_MESSAGING_HOME
        CommonCategory.MESSAGING -> Category.CATEGORY_MESSAGING
        CommonCategory.CALLING_HOME -> Category.CATEGORY_CALLING_HOME
        CommonCategory.CALLING -> Category.CATEGORY_CALLING
        CommonCategory.PROFILE_HOME -> Category.CATEGORY_PROFILE_HOME
        CommonCategory.PROFILE -> Category.CATEGORY_PROFILE
        // Branch order carries no meaning, because each branch matches one distinct constant.
        // Listing WHOISWATCHING before its _HOME variant works the same as the reverse order used
        // for the other pairs.
        CommonCategory.WHOISWATCHING -> Category.CATEGORY_WHOISWATCHING
        CommonCategory.WHOISWATCHING_HOME -> Category.CATEGORY_WHOISWATCHING_HOME
        CommonCategory.INTERSTITIAL -> Category.CATEGORY_INTERSTITIAL
        CommonCategory.BETTING -> Category.CATEGORY_BETTING
        CommonCategory.BETTING_HOME -> Category.CATEGORY_BETTING_HOME
        CommonCategory.MERCHANDISE -> Category.CATEGORY_MERCHANDISE
        CommonCategory.MERCHANDISE_HOME -> Category.CATEGORY_MERCHANDISE_HOME
        CommonCategory.CONTESTS -> Category.CATEGORY_CONTESTS
        CommonCategory.CONTESTS_HOME -> Category.CATEGORY_CONTESTS_HOME
        CommonCategory.TICKETS -> Category.CATEGORY_TICKETS
        CommonCategory.TICKETS_HOME -> Category.CATEGORY_TICKETS_HOME
        CommonCategory.INVITATION -> Category.CATEGORY_INVITATION
        CommonCategory.INVITATION_HOME -> Category.CATEGORY_INVITATION_HOME
        CommonCategory.POLLS -> Category.CATEGORY_POLLS
        CommonCategory.POLLS_HOME -> Category.CATEGORY_POLLS_HOME
        CommonCategory.PUBLIC_CHAT -> Category.CATEGORY_PUBLIC_CHAT
        CommonCategory.PUBLIC_CHAT_HOME -> Category.CATEGORY_PUBLIC_CHAT_HOME
        CommonCategory.FANTASY -> Category.CATEGORY_FANTASY
        CommonCategory.WP -> Category.CATEGORY_WP
        CommonCategory.EXPOSED_PAUSED_AD -> Category.CATEGORY_EXPOSED_PAUSED_AD
    }
}

/**
 * Most CommonKind names match the proto Kind after adding the KIND_ prefix, but not all of them.
 * So this mapping cannot be replaced by building the proto name from the SDK name with valueOf.
 * The exceptions are the POLL_ kinds and the two ad navigation kinds below.
 */
fun CommonKind.toRequest(): Kind {
    return when (this) {
        CommonKind.UNSET -> Kind.KIND_UNSET
        CommonKind.VIEWERS -> Kind.KIND_VIEWERS
        CommonKind.EVENT_OPENED -> Kind.KIND_EVENT_OPENED
        CommonKind.AUTHENTICATION_ATTEMPTED -> Kind.KIND_AUTHENTICATION_ATTEMPTED
        CommonKind.AUTHENTICATION_COMPLETED -> Kind.KIND_AUTHENTICATION_COMPLETED
        CommonKind.LAUNCH_BUTTON -> Kind.KIND_LAUNCH_BUTTON
        CommonKind.BUTTON_INITIALIZED -> Kind.KIND_BUTTON_INITIALIZED
        CommonKind.PERMISSION_PROVIDED -> Kind.KIND_PERMISSION_PROVIDED
        CommonKind.PERMISSION_NOT_PROVIDED -> Kind.KIND_PERMISSION_NOT_PROVIDED
        CommonKind.INTERACTIONS -> Kind.KIND_INTERACTIONS
        CommonKind.CONVERSATION_CREATED -> Kind.KIND_CONVERSATION_CREATED
        CommonKind.CONVERSATION_OPENED -> Kind.KIND_CONVERSATION_OPENED
        CommonKind.GROUP_CONVERSATION_OPENED -> Kind.KIND_GROUP_CONVERSATION_OPENED
        CommonKind.NEW_CALL -> Kind.KIND_NEW_CALL
        CommonKind.CALL_JOINED -> Kind.KIND_CALL_JOINED
        CommonKind.GROUP_CALL_JOINED -> Kind.KIND_GROUP_CALL_JOINED
        CommonKind.CALL_FINISHED -> Kind.KIND_CALL_FINISHED
        CommonKind.INVITATION_SENT -> Kind.KIND_INVITATION_SENT
        CommonKind.INVITATION_ACCEPTED -> Kind.KIND_INVITATION_ACCEPTED
        CommonKind.WAVES_SENT -> Kind.KIND_WAVES_SENT
        CommonKind.WAVES_REPLIES -> Kind.KIND_WAVES_REPLIES
        CommonKind.NOTIFICATION_RECEIVED -> Kind.KIND_NOTIFICATION_RECEIVED
        CommonKind.NOTIFICATION_OPENED -> Kind.KIND_NOTIFICATION_OPENED
        // The SDK uses singular POLL_ while the proto uses KIND_POLLS_, so POLL_VOTE becomes
        // KIND_POLLS_VOTE. The same holds for the next three lines. POLLS_AD_OPENED and
        // POLLS_AD_VOTE further down already use the plural on both sides.
        CommonKind.POLL_VOTE -> Kind.KIND_POLLS_VOTE
        CommonKind.POLL_OPENED -> Kind.KIND_POLLS_OPENED
        CommonKind.POLL_RECEIVED -> Kind.KIND_POLLS_RECEIVED
        CommonKind.POLL_NAVIGATED -> Kind.KIND_POLLS_NAVIGATED
        CommonKind.GAMES_JOINED -> Kind.KIND_GAMES_JOINED
        CommonKind.SESSION_HEARTBEAT -> Kind.KIND_SESSION_HEARTBEAT
        CommonKind.AD_VIDEO_PLAYED -> Kind.KIND_AD_VIDEO_PLAYED
        // These two SDK kinds drop the INTERACTION part that the proto names carry.
        // AD_BUTTON_NAVIGATED becomes KIND_AD_INTERACTION_BUTTON_NAVIGATED and AD_BANNER_NAVIGATED
        // becomes KIND_AD_INTERACTION_BANNER_NAVIGATED. AD_INTERACTION_CUSTOM keeps INTERACTION on
        // both sides.
        CommonKind.AD_BUTTON_NAVIGATED -> Kind.KIND_AD_INTERACTION_BUTTON_NAVIGATED
        CommonKind.AD_BANNER_NAVIGATED -> Kind.KIND_AD_INTERACTION_BANNER_NAVIGATED
        CommonKind.AD_BANNER_SHOWN -> Kind.KIND_AD_BANNER_SHOWN
        CommonKind.AD_VIDEO_Q25 -> Kind.KIND_AD_VIDEO_Q25
        CommonKind.AD_VIDEO_Q50 -> Kind.KIND_AD_VIDEO_Q50
        CommonKind.AD_VIDEO_Q75 -> Kind.KIND_AD_VIDEO_Q75
        CommonKind.AD_VIDEO_COMPLETE -> Kind.KIND_AD_VIDEO_COMPLETE
        CommonKind.AD_VIDEO_RENDERED -> Kind.KIND_AD_VIDEO_RENDERED
        CommonKind.AD_VIDEO_SKIPPED -> Kind.KIND_AD_VIDEO_SKIPPED
        CommonKind.AD_VIDEO_REPLAYED -> Kind.KIND_AD_VIDEO_REPLAYED
        CommonKind.AD_VIDEO_MUTED -> Kind.KIND_AD_VIDEO_MUTED
        CommonKind.AD_VIDEO_UNMUTED -> Kind.KIND_AD_VIDEO_UNMUTED
        CommonKind.AD_INTERACTION_CUSTOM -> Kind.KIND_AD_INTERACTION_CUSTOM
        CommonKind.POLLS_AD_OPENED -> Kind.KIND_POLLS_AD_OPENED
        CommonKind.POLLS_AD_VOTE -> Kind.KIND_POLLS_AD_VOTE
        CommonKind.EXTERNAL_AD_RENDERED -> Kind.KIND_EXTERNAL_AD_RENDERED
        CommonKind.EXTERNAL_AD_REQUESTED -> Kind.KIND_EXTERNAL_AD_REQUESTED
        CommonKind.EXTERNAL_AD_LOADED -> Kind.KIND_EXTERNAL_AD_LOADED
        CommonKind.EXTERNAL_AD_CLOSED -> Kind.KIND_EXTERNAL_AD_CLOSED
        CommonKind.STREAM_RESUMED -> Kind.KIND_STREAM_RESUMED
        CommonKind.STREAM_PAUSED -> Kind.KIND_STREAM_PAUSED
    }
}

/**
 * The unqualified InteractionActionType resolves to this file's own package, so the proto type
 * must be written with its full package. The same applies to every fully qualified proto type
 * below. Neither side has UNSET, so every action always maps to a concrete proto value.
 */
fun InteractionActionType.toRequest(): com.melsator.analytics.interactions.v1.InteractionActionType {
    return when (this) {
        InteractionActionType.TAP -> com.melsator.analytics.interactions.v1.InteractionActionType.INTERACTION_ACTION_TYPE_TAP
        InteractionActionType.SCROLL -> com.melsator.analytics.interactions.v1.InteractionActionType.INTERACTION_ACTION_TYPE_SCROLL
        InteractionActionType.MESSAGE -> com.melsator.analytics.interactions.v1.InteractionActionType.INTERACTION_ACTION_TYPE_MESSAGE
        InteractionActionType.CALL -> com.melsator.analytics.interactions.v1.InteractionActionType.INTERACTION_ACTION_TYPE_CALL
    }
}

/**
 * Wave and invitation categories are separate enums on both the SDK and proto sides, even though
 * they share MESSAGING, VOICING and WATCHING, so each needs its own mapping. UNSET passes straight
 * through.
 */
fun WaveCategory.toRequest(): com.melsator.analytics.waves.v1.WaveCategory {
    return when (this) {
        WaveCategory.UNSET -> com.melsator.analytics.waves.v1.WaveCategory.WAVE_CATEGORY_UNSET
        WaveCategory.MESSAGING -> com.melsator.analytics.waves.v1.WaveCategory.WAVE_CATEGORY_MESSAGING
        WaveCategory.VOICING -> com.melsator.analytics.waves.v1.WaveCategory.WAVE_CATEGORY_VOICING
        WaveCategory.WATCHING -> com.melsator.analytics.waves.v1.WaveCategory.WAVE_CATEGORY_WATCHING
    }
}

/**
 * Same shape as the wave mapping, plus GAMES, which has no wave counterpart. A value cannot be
 * carried from one category enum to the other for that constant.
 */
fun InvitationCategory.toRequest(): com.melsator.analytics.invitations.v1.InvitationCategory {
    return when (this) {
        InvitationCategory.UNSET -> com.melsator.analytics.invitations.v1.InvitationCategory.INVITATION_CATEGORY_UNSET
        InvitationCategory.MESSAGING -> com.melsator.analytics.invitations.v1.InvitationCategory.INVITATION_CATEGORY_MESSAGING
        InvitationCategory.VOICING -> com.melsator.analytics.invitations.v1.InvitationCategory.INVITATION_CATEGORY_VOICING
        InvitationCategory.WATCHING -> com.melsator.analytics.invitations.v1.InvitationCategory.INVITATION_CATEGORY_WATCHING
        InvitationCategory.GAMES -> com.melsator.analytics.invitations.v1.InvitationCategory.INVITATION_CATEGORY_GAMES
    }
}

/**
 * Maps where an invitation came from, with UNSET passing through unchanged. A new SDK constant
 * must be added here before the module compiles.
 */
fun InvitationFrom.toRequest(): com.melsator.analytics.invitations.v1.InvitationFrom {
    return when (this) {
        InvitationFrom.UNSET -> com.melsator.analytics.invitations.v1.InvitationFrom.INVITATION_FROM_UNSET
        InvitationFrom.TITLE_CARD -> com.melsator.analytics.invitations.v1.InvitationFrom.INVITATION_FROM_TITLE_CARD
        InvitationFrom.MENU -> com.melsator.analytics.invitations.v1.InvitationFrom.INVITATION_FROM_MENU
    }
}

/**
 * Here the unqualified NotificationType is the imported proto enum, not the SDK one. The SDK side
 * of this mapping is AnalyticNotificationType, and toKind below names the SDK NotificationType by
 * its full package to avoid the clash. Only IN_APP and PUSH exist, with no unset value on either
 * side.
 */
fun AnalyticNotificationType.toRequest(): NotificationType {
    return when (this) {
        AnalyticNotificationType.IN_APP -> NotificationType.NOTIFICATION_TYPE_IN_APP
        AnalyticNotificationType.PUSH -> NotificationType.NOTIFICATION_TYPE_PUSH
    }
}

/**
 * Maps NotificationKind to the proto kind one to one. Chained after toKind, an SDK Poll
 * notification becomes NOTIFICATION_KIND_POLLS. WAVE and INPLAY are reached only when a caller
 * supplies those kinds directly, because toKind never returns them.
 */
fun NotificationKind.toRequest(): com.melsator.analytics.notifications.v1.NotificationKind {
    return when (this) {
        NotificationKind.UNSET -> com.melsator.analytics.notifications.v1.NotificationKind.NOTIFICATION_KIND_UNSET
        NotificationKind.CALL -> com.melsator.analytics.notifications.v1.NotificationKind.NOTIFICATION_KIND_CALL
        NotificationKind.MESSAGE -> com.melsator.analytics.notifications.v1.NotificationKind.NOTIFICATION_KIND_MESSAGE
        NotificationKind.TWITTER -> com.melsator.analytics.notifications.v1.NotificationKind.NOTIFICATION_KIND_TWITTER
        NotificationKind.WAVE -> com.melsator.analytics.notifications.v1.NotificationKind.NOTIFICATION_KIND_WAVE
        NotificationKind.INPLAY -> com.melsator.analytics.notifications.v1.NotificationKind.NOTIFICATION_KIND_INPLAY
        NotificationKind.POLLS -> com.melsator.analytics.notifications.v1.NotificationKind.NOTIFICATION_KIND_POLLS
    }
}

fun PermissionType.toRequest(): com.melsator.analytics.permissions.v1.PermissionType {
    return when (this) {
        PermissionType.ADDRESS_BOOK -> com.melsator.analytics.permissions.v1.PermissionType.PERMISSION_TYPE_ADDRESS_BOOK
        PermissionType.CALLING -> com.melsator.analytics.permissions.v1.PermissionType.PERMISSION_TYPE_CALLING
        PermissionType.CAMERA -> com.melsator.analytics.permissions.v1.PermissionType.PERMISSION_TYPE_CAMERA
    }
}

/**
 * Sorts an SDK notification type into the coarser NotificationKind, folding many types into one
 * kind. WaveReply and Chat both give MESSAGE, and WatchParty gives CALL. Any type not named falls
 * to the else branch and becomes UNSET, and the compiler does not flag it. So a new notification
 * type is reported as UNSET until it is listed here.
 */
fun io.melsator.sdk.model.notifications.NotificationType.toKind(): NotificationKind {
    return when (this) {
        io.melsator.sdk.model.notifications.NotificationType.WaveReply,
        io.melsator.sdk.model.notifications.NotificationType.Chat -> NotificationKind.MESSAGE
        io.melsator.sdk.model.notifications.NotificationType.Twitter -> NotificationKind.TWITTER
        io.melsator.sdk.model.notifications.NotificationType.WatchParty -> NotificationKind.CALL
        // Every poll, prediction, trivia, insight, promotion and factoid type, including the ad
        // variants such as PollAd, shares the POLLS branch. The resulting kind therefore cannot
        // tell an ad notification from a regular one, or a trivia from a poll.
        io.melsator.sdk.model.notifications.NotificationType.PredictionAd,
        io.melsator.sdk.model.notifications.NotificationType.InsightAd,
        io.melsator.sdk.model.notifications.NotificationType.TriviaAd,
        io.melsator.sdk.model.notifications.NotificationType.PollAd,
        io.melsator.sdk.model.notifications.NotificationType.Poll,
        io.melsator.sdk.model.notifications.NotificationType.Trivia,
        io.melsator.sdk.model.notifications.NotificationType.Prediction,
        io.melsator.sdk.model.notifications.NotificationType.Promotion,
        io.melsator.sdk.model.notifications.NotificationType.Promotion61,
        io.melsator.sdk.model.notifications.NotificationType.PromotionLowerThird,
        io.melsator.sdk.model.notifications.NotificationType.Factoid,
        io.melsator.sdk.model.notifications.NotificationType.FactoidTweet -> NotificationKind.POLLS
        else -> NotificationKind.UNSET
    }
}

/**
 * Orientation maps one to one, with UNSET passing through. Unlike PollSource there is no fallback,
 * so every SDK value must be listed.
 */
fun ScreenOrientation.toRequest(): com.melsator.analytics.common.v1.ScreenOrientation {
    return when (this) {
        ScreenOrientation.PORTRAIT -> com.melsator.analytics.common.v1.ScreenOrientation.SCREEN_ORIENTATION_PORTRAIT
        ScreenOrientation.LANDSCAPE -> com.melsator.analytics.common.v1.ScreenOrientation.SCREEN_ORIENTATION_LANDSCAPE
        ScreenOrientation.UNSET -> com.melsator.analytics.common.v1.ScreenOrientation.SCREEN_ORIENTATION_UNSET
    }
}

/**
 * Each POLLS_ subtype keeps its own proto value rather than collapsing into TOPIC_TYPE_POLLS, so
 * POLLS_TRIVIA is sent as TOPIC_TYPE_POLLS_TRIVIA. The branches cover the whole SDK enum with no
 * UNSET among them, so every topic yields a concrete value.
 */
fun TopicType.toRequest(): com.melsator.analytics.common.v1.TopicType {
    return when (this) {
        TopicType.CALL -> com.melsator.analytics.common.v1.TopicType.TOPIC_TYPE_CALL
        TopicType.CHAT -> com.melsator.analytics.common.v1.TopicType.TOPIC_TYPE_CHAT
        TopicType.FANTASY -> com.melsator.analytics.common.v1.TopicType.TOPIC_TYPE_FANTASY
        TopicType.POLLS -> com.melsator.analytics.common.v1.TopicType.TOPIC_TYPE_POLLS
        TopicType.POLLS_POLL -> com.melsator.analytics.common.v1.TopicType.TOPIC_TYPE_POLLS_POLL
        TopicType.POLLS_PREDICTION -> com.melsator.analytics.common.v1.TopicType.TOPIC_TYPE_POLLS_PREDICTION
        TopicType.POLLS_INSIGHT -> com.melsator.analytics.common.v1.TopicType.TOPIC_TYPE_POLLS_INSIGHT
        TopicType.POLLS_TRIVIA -> com.melsator.analytics.common.v1.TopicType.TOPIC_TYPE_POLLS_TRIVIA
        TopicType.POLLS_TWITTER -> com.melsator.analytics.common.v1.TopicType.TOPIC_TYPE_POLLS_TWITTER
        TopicType.POLLS_PROMOTION -> com.melsator.analytics.common.v1.TopicType.TOPIC_TYPE_POLLS_PROMOTION
        TopicType.PUBLIC_CHAT -> com.melsator.analytics.common.v1.TopicType.TOPIC_TYPE_PUBLIC_CHAT
        TopicType.MESSAGE -> com.melsator.analytics.common.v1.TopicType.TOPIC_TYPE_MESSAGE
        TopicType.LINK -> com.melsator.analytics.common.v1.TopicType.TOPIC_TYPE_LINK
        TopicType.EXPOSED_PAUSED_AD -> com.melsator.analytics.common.v1.TopicType.TOPIC_TYPE_EXPOSED_PAUSED_AD
    }
}

/**
 * Maps the three promotion subtypes by name with a TOPIC_SUB_TYPE_ prefix. The suffixes are copied
 * unchanged and nothing here interprets them. With no unset value, every subtype yields exactly
 * one of these three proto constants.
 */
fun TopicSubType.toRequest(): com.melsator.analytics.common.v1.TopicSubType {
    return when (this) {
        TopicSubType.PROMOTION_INGAME_IAB11 -> com.melsator.analytics.common.v1.TopicSubType.TOPIC_SUB_TYPE_PROMOTION_INGAME_IAB11
        TopicSubType.PROMOTION_INGAME_IAB21 -> com.melsator.analytics.common.v1.TopicSubType.TOPIC_SUB_TYPE_PROMOTION_INGAME_IAB21
        TopicSubType.PROMOTION_INGAME_IAB61 -> com.melsator.analytics.common.v1.TopicSubType.TOPIC_SUB_TYPE_PROMOTION_INGAME_IAB61
    }
}
