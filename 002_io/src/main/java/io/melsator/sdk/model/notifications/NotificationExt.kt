/*
 * What the screens read from a notification besides its stored fields: the topic it is about (its
 * source id: the chat, watch party or question; for a pushed message, the message's topic), the analytics topic type of its kind, the deep
 * link that opens it, and, for a host's custom notification, the host's builder.
 */
package io.melsator.sdk.model.notifications

import android.net.Uri
import java.util.concurrent.atomic.AtomicLong
import io.melsator.common.utils.NavigationUtils
import io.melsator.common.data.notifications.fromMessageSourceId
import io.melsator.sdk.SLRCustomNotification
import io.melsator.sdk.model.analytics.TopicType

/**
 * A notification the host sent (MelsaTor.sendCustomNotification); it lives in the notifications
 * slot only, with the host's builder (its title, description, icon or own layout).
 */
class CustomNotification(val builder: SLRCustomNotification) : Notification(
    title = builder.title,
    description = builder.description,
    type = NotificationType.Custom,
) {
    init {
        // Never stored, so it takes its own ids below zero, apart from the database's.
        id = lastId.decrementAndGet()
    }

    private companion object {
        val lastId = AtomicLong()
    }
}

val Notification.customBuilder: SLRCustomNotification?
    get() = (this as? CustomNotification)?.builder

val Notification.topicId: String
    get() = sourceUniqueId.fromMessageSourceId()

val Notification.topicType: TopicType?
    get() = when (type) {
        NotificationType.Chat,
        NotificationType.JoinToChat,
        NotificationType.WaveReply -> TopicType.CHAT
        NotificationType.Call,
        NotificationType.GroupCall,
        NotificationType.WatchParty,
        NotificationType.CreateNewWatchParty,
        NotificationType.JoinedToWatchParty -> TopicType.CALL
        NotificationType.Poll,
        NotificationType.PollAd -> TopicType.POLLS_POLL
        NotificationType.Prediction,
        NotificationType.PredictionAd,
        NotificationType.PredictionResult -> TopicType.POLLS_PREDICTION
        NotificationType.Trivia,
        NotificationType.TriviaAd -> TopicType.POLLS_TRIVIA
        NotificationType.Insight,
        NotificationType.InsightAd,
        NotificationType.Factoid -> TopicType.POLLS_INSIGHT
        NotificationType.FactoidTweet -> TopicType.POLLS_TWITTER
        NotificationType.Promotion,
        NotificationType.Promotion61,
        NotificationType.PromotionLowerThird -> TopicType.POLLS_PROMOTION
        else -> null
    }

/**
 * Chat notifications open their chat, watch party notifications their party; other kinds have no
 * link of their own.
 */
val Notification.deepLink: Uri?
    get() = when (type) {
        NotificationType.Chat,
        NotificationType.JoinToChat,
        NotificationType.WaveReply -> NavigationUtils.buildChatDeepLink(topicId)
        NotificationType.WatchParty,
        NotificationType.CreateNewWatchParty,
        NotificationType.JoinedToWatchParty -> NavigationUtils.buildWatchPartyDeepLink(topicId)
        else -> null
    }

/**
 * Calls and watch parties, which the notification centre lists first.
 */
fun isCallType(type: NotificationType): Boolean = when (type) {
    NotificationType.Call,
    NotificationType.GroupCall,
    NotificationType.WatchParty,
    NotificationType.CreateNewWatchParty,
    NotificationType.JoinedToWatchParty -> true
    else -> false
}

/**
 * The promotion kinds (NotificationType.isPromotion).
 */
val notificationPromotionsType: Set<NotificationType> = setOf(
    NotificationType.Promotion,
    NotificationType.Promotion61,
    NotificationType.PromotionLowerThird,
)

/**
 * Whether this notification comes from the given source (the same question, chat or party).
 */
fun Notification.isSourceSame(sourceUniqueId: String): Boolean = this.sourceUniqueId == sourceUniqueId

/**
 * The avatar a notification shows (the sender's or party host's picture and name), kept in the
 * icon's meta values under "avatarUrl" and "avatarName".
 */
val NotificationIcon.avatarUrl: String?
    get() = meta[ICON_AVATAR_URL]

val NotificationIcon.avatarName: String?
    get() = meta[ICON_AVATAR_NAME]

const val ICON_AVATAR_URL = "avatarUrl"
const val ICON_AVATAR_NAME = "avatarName"
