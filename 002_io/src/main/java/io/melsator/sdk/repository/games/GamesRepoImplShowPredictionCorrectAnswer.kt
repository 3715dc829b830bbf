/*
 * Builds and shows a prediction result notification, then marks the question's result as notified
 * and refreshes the score and leaderboard.
 */
package io.melsator.sdk.repository.games

import io.melsator.sdk.model.games.Question
import io.melsator.sdk.model.games.QuestionAnswer
import io.melsator.sdk.model.notifications.NotificationType

internal suspend fun GamesRepoImpl.showPredictionCorrectAnswerResult(
    question: Question,
    initQuestion: Question,
    answer: QuestionAnswer,
    questionIdToVerify: String
) {

    val initNotification = initQuestion.notification
    val resultNotification = question.notification

    // When the initial question had no notification, nothing happens at all: no notification is
    // shown and nothing is marked as notified.
    if (initNotification != null) {
        // Keeps the initial notification's fields but takes the answer outcome (and the points the
        // user's pick won) from the result question; if the result question has no notification,
        // the outcome fields are null and the points 0.
        val notification = initNotification.copy(
            predictionHeader = answer.text,
            predictionTagline = question.subject,
            yourAnswer = resultNotification?.yourAnswer,
            correctAnswer = resultNotification?.correctAnswer,
            isRight = resultNotification?.isRight,
            points = resultNotification?.points ?: 0,
        )
        inAppNotificationsService.notifyPrediction(
            question = question.copy(notification = notification),
            type = NotificationType.PredictionResult,
            data = notification,
        )

        setResultNotified(questionIdToVerify)
        fetchGamesScore(notification.points, 14500L)
        fetchLeaderboard(true)
    }
}
