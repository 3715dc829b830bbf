/*
 * The in-app notification kind a question is shown with: by question type, the ad-unit variant
 * where the question runs as an ad unit, and for a promotion the lower-third or plain promotion by
 * its notification mode (the same mapping the games repository uses when it shows a question).
 */
package io.melsator.sdk.model.games

import io.melsator.sdk.model.notifications.NotificationMode
import io.melsator.sdk.model.notifications.NotificationType

internal val Question.notificationType: NotificationType
    get() = when (type) {
        QuestionType.FACTOID -> if (adMode.isAdUnit()) NotificationType.InsightAd else NotificationType.Factoid
        QuestionType.TWEET -> NotificationType.FactoidTweet
        QuestionType.POLL -> if (adMode.isAdUnit()) NotificationType.PollAd else NotificationType.Poll
        QuestionType.TRIVIA -> if (adMode.isAdUnit()) NotificationType.TriviaAd else NotificationType.Trivia
        QuestionType.PROMOTION ->
            if (notification?.promotion?.mode == NotificationMode.LOWER_THIRD) NotificationType.PromotionLowerThird
            else NotificationType.Promotion
        else -> if (adMode.isAdUnit()) NotificationType.PredictionAd else NotificationType.Prediction
    }
