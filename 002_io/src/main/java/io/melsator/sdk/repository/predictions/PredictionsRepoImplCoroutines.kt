/*
 * Reveals questions and points for PredictionsRepoImpl after optional pauses, writing into its
 * shared state. A shown question leaves the spoiler-prevented set and, by type, feeds the pick
 * history, the insight or tweet lists, or the promotion flow. Points are fetched only when
 * onboarding is on and the user is logged in; otherwise null is emitted.
 */
package io.melsator.sdk.repository.predictions

import io.melsator.sdk.model.predictions.PredictionsPoints
import io.melsator.sdk.model.predictions.Question
import io.melsator.sdk.model.predictions.QuestionAnswer
import io.melsator.sdk.model.games.QuestionType
import io.melsator.sdk.model.predictions.toInsightItem
import io.melsator.sdk.model.predictions.toLeaderboardHistory
import io.melsator.sdk.model.predictions.toTweetItem
import kotlinx.coroutines.delay

internal suspend fun PredictionsRepoImpl.showQuestionAfterDelay(question: Question) {
    // Only promotions skip the pause; every other type waits before it is revealed.
    if (question.type != QuestionType.PROMOTION) {
        delay(5000L)
    }
    spoilerPreventedQuestionIds.remove(question.id)
    when (question.type) {
        QuestionType.POLL, QuestionType.TRIVIA, QuestionType.PREDICTIONS -> {
            // The newest pick goes first; the paging source, if any, is invalidated so it reloads
            // with the entry.
            pickHistoryCache.putFirst(question.toLeaderboardHistory())
            historyPagingSource?.invalidate()
        }

        QuestionType.FACTOID -> {
            val insight = question.toInsightItem()
            val insightList = insightItems.value.toMutableList()
            // Duplicates by id are dropped; new items go to index 0 and a fresh copy is assigned,
            // so the stored list is never changed in place.
            if (insightList.none { it.id == insight.id }) {
                insightList.add(0, insight)
                insightItems.value = insightList
            }
        }

        QuestionType.TWEET -> {
            val tweet = question.toTweetItem()
            val tweetList = tweetItems.value.toMutableList()
            if (tweetList.none { it.id == tweet.id }) {
                tweetList.add(0, tweet)
                tweetItems.value = tweetList
            }
        }

        QuestionType.PROMOTION -> {
            promotionSharedFlow.emit(question)
            // The id is recorded only after the promotion has been emitted.
            displayedQuestionsIds.add(question.id)
        }

        else -> {
        }
    }
}

internal suspend fun PredictionsRepoImpl.showPointsAfterDelay(
    onboardingEnabled: Boolean?,
    delay: Long,
    plusPoints: Int,
) {
    // A null flag falls back to checkOnBoardingEnabled(); for example, null with onboarding off
    // gives no points and pointsEnabled false.
    val finalOnboardingEnabled = onboardingEnabled ?: checkOnBoardingEnabled()
    val finalPoints = if (finalOnboardingEnabled && isUserLoggedIn()) getPoints() else null
    if (delay > 0) delay(delay)
    balanceChannel.tryEmit(finalPoints?.let { PredictionsPoints(it, plusPoints) })
    pointsEnabled = finalPoints != null
}

internal suspend fun PredictionsRepoImpl.showCorrectAnswerNotification(
    question: Question,
    correctAnswer: QuestionAnswer,
    questionId: String,
) {
    // The result's in-app notification (and its notified mark) is GamesRepoImpl's, which follows
    // the same feed; here the points follow it. With no notification, nothing runs.
    question.notification?.copy(correctAnswer.text, question.subject)?.let { notification ->
        showPoints(notification.points, 14500L)
    }
}

internal suspend fun PredictionsRepoImpl.showActiveQuestion(delay: Long) {
    if (delay > 0) delay(delay)
    // With no event id, nothing is loaded after the wait.
    val eventId = eventId ?: return
    val question = loadActiveQuestion(eventId)
    question?.let { showQuestion(it) }
}
