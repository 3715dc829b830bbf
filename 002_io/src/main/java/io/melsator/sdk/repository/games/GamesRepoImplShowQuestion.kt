/*
 * Handles an incoming question in two stages. First, by type, it either adds the question to the
 * history cache and refreshes history, or, for promotions, shows promotion notifications and
 * pushes the question to the promotion state flow. Then, for non-silent, non-promotion questions
 * that pass the opt-in check while the app is in the foreground, it picks a notification type and
 * emits ad units. It then either shows the question's own notification (none while an SSAI banner
 * is active) or reports a poll-received analytics event, and records the question as shown.
 */
package io.melsator.sdk.repository.games

import io.melsator.common.data.notifications.NotificationUtil
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.PollSource
import io.melsator.sdk.model.analytics.TopicType
import io.melsator.sdk.model.games.PromotionData
import io.melsator.sdk.model.games.PromotionOptions
import io.melsator.sdk.model.games.PromotionType
import io.melsator.sdk.model.games.Question
import io.melsator.sdk.model.games.QuestionType
import io.melsator.sdk.model.games.isAdUnit
import io.melsator.sdk.model.games.toHistoryItem
import io.melsator.sdk.model.notifications.NotificationMode
import io.melsator.sdk.model.notifications.NotificationType

internal suspend fun GamesRepoImpl.showQuestionUpdate(question: Question) {
    SLRLog.i("GamesRepoImpl", "showQuestion update history question=" + question.id)
    when (question.type) {
        QuestionType.FACTOID, QuestionType.TWEET, QuestionType.POLL, QuestionType.TRIVIA, QuestionType.PREDICTIONS -> {
            // Content types are marked as proceeded before caching; if the history conversion
            // returns null, the question is not cached and no fetch is triggered.
            proceedQuestionId(question.id, true)
            question.toHistoryItem()?.let {
                // The question is put at the head of the cache before the fetch, so the refreshed
                // history already includes it.
                historyCache.putFirst(it)
                fetchHistory()
            }
        }

        QuestionType.PROMOTION -> {
            // This cast smart-casts options for the rest of the branch; options of any other class
            // throw here.
            question.options as PromotionOptions
            if (question.notification != null && question.notification.promotion != null) {
                question.notification.promotion.let {
                    val notificationType = when (it.mode) {
                        NotificationMode.LOWER_THIRD -> NotificationType.PromotionLowerThird
                        else -> NotificationType.Promotion
                    }
                    inAppNotificationsService.notifyPrediction(
                        question = question,
                        type = notificationType,
                        data = PromotionData(question.id, question.eventId, question.options, it)
                    )
                }
            } else {
                // Without a promotion notification, the question is still recorded as shown.
                addShowedQuestionId(question.id)
            }
            // This runs whether or not a notification was shown above, so an IAB61 promotion that
            // has a notification gets two notifyPrediction calls.
            when (question.options.type) {
                PromotionType.IAB61 -> inAppNotificationsService.notifyPrediction(
                    question = question,
                    type = NotificationType.Promotion61,
                    data = question.options
                )

                PromotionType.SIDE_BY_SIDE,
                PromotionType.PICTURE_IN_PICTURE,
                PromotionType.SHOP_LBAR,
                PromotionType.SHOP_OVERLAY,
                PromotionType.SHOP_SIDEBAR,
                PromotionType.IAB21,
                PromotionType.IAB11,
                PromotionType.IAB11_LBAR,
                PromotionType.IAB21_LBAR,
                PromotionType.LOWER_THIRD,
                PromotionType.IAB61_SIDEBAR,
                PromotionType.IAB21_SIDEBAR,
                PromotionType.IAB11_SIDEBAR -> promotionStateFlow.emit(question)

                else -> {
                    // Any other promotion type reaches the state flow only when it carries a
                    // non-empty VAST URL.
                    if (question.options.vastUrl.isNullOrEmpty().not()) {
                        promotionStateFlow.emit(question)
                    }
                }
            }
        }

        else -> {}
    }

    // Promotions were fully handled above and are excluded here; silent questions, questions
    // arriving while the app is in the background and questions failing the opt-in check skip this
    // whole stage and are not marked as shown.
    if (!question.silent && NotificationUtil.isAppInForeground() && checkOptIn(question) && question.type != QuestionType.PROMOTION) {
        SLRLog.i("GamesRepoImpl", "showQuestion send notification questionId=" + question.id)
        // Set only for questions that pass the gate above.
        lastQuestion = question
        // Example: a POLL whose ad mode is an ad unit maps to PollAd; unlisted types fall back to
        // Prediction or PredictionAd.
        val notificationType = when (question.type) {
            QuestionType.FACTOID -> if (question.adMode.isAdUnit()) NotificationType.InsightAd else NotificationType.Factoid
            QuestionType.TWEET -> NotificationType.FactoidTweet
            QuestionType.POLL -> if (question.adMode.isAdUnit()) NotificationType.PollAd else NotificationType.Poll
            QuestionType.TRIVIA -> if (question.adMode.isAdUnit()) NotificationType.TriviaAd else NotificationType.Trivia
            QuestionType.PREDICTIONS -> if (question.adMode.isAdUnit()) NotificationType.PredictionAd else NotificationType.Prediction
            else -> if (question.adMode.isAdUnit()) NotificationType.PredictionAd else NotificationType.Prediction
        }

        if (question.adMode.isAdUnit()) {
            // Ad units are also pushed to the ad-unit flow, independent of the notification path
            // below.
            adUnit.tryEmit(question)
        }
        val hasNotification = question.notification != null
        SLRLog.i("GamesRepoImpl", "hasNotification $hasNotification")

        if (hasNotification && ssaiAdProcessor.activeBanner.value != null) {
            // Suppress the question notification while an SSAI banner is active.
            SLRLog.i("GamesRepoImpl", "skip question notification, SSAI banner active questionId=${question.id}")
        } else if (hasNotification) {
            inAppNotificationsService.notifyPrediction(question, notificationType, question.notification)
        } else {
            // Without a notification, nothing is shown in-app; only the poll-received analytics
            // event is sent, with a topic chosen by question type.
            var topicType: TopicType
            when (question.type) {
                QuestionType.FACTOID -> {
                    topicType = TopicType.POLLS_INSIGHT
                }
                QuestionType.TWEET -> {
                    topicType = TopicType.POLLS_TWITTER
                }
                QuestionType.POLL -> {
                    topicType = TopicType.POLLS_POLL
                }
                QuestionType.TRIVIA -> {
                    topicType = TopicType.POLLS_TRIVIA
                }
                QuestionType.PREDICTIONS -> {
                    topicType = TopicType.POLLS_PREDICTION
                }
                QuestionType.PROMOTION -> {
                    topicType = TopicType.POLLS_PROMOTION
                }
                else -> {
                    topicType = TopicType.POLLS
                }
            }
            analyticsRepo.triggerPollEvent(
                question.id,
                topicType,
                CommonKind.POLL_RECEIVED,
                question.eventId,
                null,
                PollSource.INAPP,
                null
            )
        }

        // Factoid and tweet notifications are saved as answered as soon as they are shown.
        if (arrayOf(
                NotificationType.Factoid,
                NotificationType.FactoidTweet
            ).contains(notificationType)
        ) {
            saveAnsweredQuestionId(question.id)
        }
        // Every question that passes the gate is marked as shown, whichever path was taken.
        addShowedQuestionId(question.id)
    }
}
