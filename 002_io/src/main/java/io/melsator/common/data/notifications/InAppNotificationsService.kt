package io.melsator.common.data.notifications

import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.json
import io.melsator.sdk.model.analytics.AnalyticNotificationType
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.toKind
import io.melsator.sdk.model.games.Question
import io.melsator.sdk.model.messaging.WaveMessage
import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.model.notifications.NotificationType
import io.melsator.sdk.model.sdksettings.GamesSettings
import io.melsator.sdk.model.social.Tweet
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.notifications.NotificationRepo
import java.util.Collections
import kotlinx.serialization.serializer

/**
 * Turns what happens in the SDK (a game question, a wave, the games' onboarding and end) into
 * notifications of the SDK's notification centre, which the SDK's UI shows while it is on screen.
 * A notification carries its payload as JSON in dataJson, written with the SDK's kotlinx Json so
 * the notification views can read it back. Kinds the user turned off are dropped, and so is
 * everything while notifications are paused for a call.
 */
internal class InAppNotificationsService(
    private val session: Session,
    private val notificationsRepo: NotificationRepo,
    private val analyticsRepo: AnalyticsRepo,
) {
    /**
     * The calls that paused notifications; they are shown again once none is left.
     */
    private val pausedBy = Collections.synchronizedSet(mutableSetOf<String>())

    /**
     * A question's notification: its title and description, with data (the question's
     * notification, promotion or options) as the payload.
     */
    fun notifyPrediction(question: Question, type: NotificationType, data: Any?) {
        notify(
            Notification(
                title = question.notification?.title ?: question.subject,
                description = question.notification?.description,
                type = type,
                sourceUniqueId = question.id,
                mode = question.notification?.notificationMode,
                dataJson = data?.toJson(),
            )
        )
    }

    /**
     * A question notification of the older predictions feed: its own title and description, the
     * question id as source and the serialized notification as payload (a stored notification
     * has no field for the event id).
     */
    fun notifyPrediction(
        notification: io.melsator.sdk.model.predictions.QuestionNotification,
        questionId: String,
        type: NotificationType,
        eventId: Long,
    ) {
        notify(
            Notification(
                title = notification.title,
                description = notification.description,
                type = type,
                sourceUniqueId = questionId,
                dataJson = notification.serialize(),
            )
        )
    }

    /**
     * A tweet of the event: the account's handle as title (a tap opens the Twitter overlay on that
     * account) and the tweet's text, with the tweet's id as source.
     */
    fun notifyTweet(tweet: Tweet) {
        notify(
            Notification(
                title = tweet.account,
                description = tweet.text,
                type = NotificationType.Twitter,
                sourceUniqueId = tweet.id,
            )
        )
    }

    fun notifyWaveMessage(waveMessage: WaveMessage) {
        notify(
            Notification(
                title = waveMessage.userName,
                type = NotificationType.WaveReply,
                date = waveMessage.sentAt,
                sourceUniqueId = waveMessage.chatId,
                dataJson = waveMessage.toJson(),
            )
        )
    }

    /**
     * The games' onboarding banner; nothing when the settings have none or hide it.
     */
    fun notifyPredictionBanner(notification: GamesSettings.OnboardingNotification?) {
        if (notification == null || !notification.visible) return
        notify(notification.toNotification(NotificationType.GameOnboarding))
    }

    fun notifyPredictionGameEnd(notification: GamesSettings.OnboardingNotification?) {
        if (notification == null) return
        notify(notification.toNotification(NotificationType.GameEnd))
    }

    /**
     * pause true holds notifications back while the call with the given id runs; false releases
     * that call's hold.
     */
    fun pauseNotifications(pause: Boolean, callId: String) {
        if (pause) pausedBy.add(callId) else pausedBy.remove(callId)
        SLRLog.i(TAG, "pauseNotifications pause=$pause callId=$callId paused=${pausedBy.isNotEmpty()}")
    }

    private fun notify(notification: Notification) {
        if (pausedBy.isNotEmpty()) {
            SLRLog.i(TAG, "paused, drop ${notification.type}")
            return
        }
        if (!NotificationUtil.isNotificationEnabled(session, notification)) {
            SLRLog.i(TAG, "disabled by the user, drop ${notification.type}")
            return
        }
        notificationsRepo.saveNotification(notification)
        analyticsRepo.triggerNotificationEvent(
            AnalyticNotificationType.IN_APP,
            notification.type.toKind(),
            CommonKind.NOTIFICATION_RECEIVED,
        )
    }

    private fun GamesSettings.OnboardingNotification.toNotification(type: NotificationType) = Notification(
        title = title,
        description = subtitle,
        type = type,
        dataJson = toJson(),
    )

    /**
     * Payloads are @Serializable model classes; one that is not can't be carried and is left out.
     */
    private fun Any.toJson(): String? =
        runCatching { json.encodeToString(json.serializersModule.serializer(this::class.java), this) }
            .onFailure { SLRLog.e(TAG, "can not write ${this::class.java.simpleName}", it) }
            .getOrNull()

    private companion object {
        const val TAG = "InAppNotificationsService"
    }
}
