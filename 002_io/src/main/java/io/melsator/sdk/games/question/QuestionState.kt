/*
 * Builds the question screen's State from a games Question: its kind, answer variants (with icon
 * size, points to win and vote shares), the user's pick and result, the answer timer, the feedback
 * texts and colors. toTopicType names the question kind for analytics.
 */
package io.melsator.sdk.games.question

import io.melsator.sdk.model.analytics.TopicType
import io.melsator.sdk.model.games.FeedbackQuestionOptions
import io.melsator.sdk.model.games.Question
import io.melsator.sdk.model.games.QuestionImages
import io.melsator.sdk.model.games.QuestionLayout
import io.melsator.sdk.model.games.QuestionType
import io.melsator.sdk.model.games.TriviaQuestionOptions

/**
 * With showStats the question is shown with its vote shares and the user's pick (and result, once
 * known); otherwise it is open for an answer, with a countdown of the question's auto-hide time
 * for trivia and polls.
 */
internal fun createStateFromQuestion(
    question: Question,
    showStats: Boolean,
    isPickHistory: Boolean,
): State {
    val type = question.type.toType(question.result != null)
    val selectedIndex = question.answers.indexOfFirst { it.selected }
    val selected = question.answers.getOrNull(selectedIndex)
    val feedback = question.options as? FeedbackQuestionOptions
    val timed = !showStats && !question.isClosed &&
            (question.type == QuestionType.TRIVIA || question.type == QuestionType.POLL)
    val countDown = if (timed) (question.appearance.autoHideTimeout / 1000).toInt() else -1
    // A trivia answer's result is known at once; a prediction's once it is resolved.
    val result = when {
        question.type == QuestionType.TRIVIA && selected != null -> selected.correct
        else -> question.result
    }
    return State(
        questionId = question.id,
        type = type,
        subject = question.subject,
        variants = question.answers.map { answer ->
            val showResult = showStats && (question.type == QuestionType.TRIVIA || question.result != null)
            PredictionVariant(
                id = answer.id,
                iconSize = question.appearance.images.iconSize(),
                text = answer.text,
                selected = answer.selected,
                iconId = answer.icon,
                // Predictions show what each answer wins.
                value = if (question.type == QuestionType.PREDICTIONS && answer.points >= 0) answer.points else -1,
                percent = answer.percentage,
                isRight = answer.correct,
                showResult = showResult,
                translucent = showResult && !answer.correct && !answer.selected,
                displayIsRight = showResult && answer.correct,
                isVoted = selected != null,
            )
        },
        selected = selectedIndex,
        result = if (showStats || question.type == QuestionType.TRIVIA) result else null,
        logo = question.sponsorLogo,
        primaryColor = question.appearance.primaryColor.ifEmpty { null },
        submitted = selected != null,
        initiallyClosed = question.isClosed,
        openedFromHistory = isPickHistory,
        showStats = showStats,
        answerViewType = if (question.appearance.layout == QuestionLayout.GRID) State.AnswerViewType.BOX else State.AnswerViewType.ROW,
        countDown = countDown,
        countDownMax = countDown,
        answerCorrect = feedback?.correct?.title,
        answerCorrectDescription = feedback?.correct?.description,
        answerIncorrect = feedback?.incorrect?.title,
        answerIncorrectDescription = feedback?.incorrect?.description,
        showAnswer = showStats && result != null,
        toWin = when (question.type) {
            QuestionType.TRIVIA -> (question.options as TriviaQuestionOptions).points.toInt()
            QuestionType.PREDICTIONS -> selected?.points ?: 0
            else -> 0
        },
        points = question.points,
        isQuestionClosed = question.isClosed,
        explanation = (question.options as? TriviaQuestionOptions)?.explanation,
        selectedVariant = selected?.text,
        selectOnVariantIndex = selectedIndex,
        isWon = selected?.correct == true,
        customAnswerText = selected?.text,
        showVotes = showStats,
        isClosed = question.isClosed,
    )
}

/** A prediction with a result shows it; kinds the screen doesn't know show as polls. */
private fun QuestionType.toType(hasResult: Boolean): State.Type = when (this) {
    QuestionType.TRIVIA -> State.Type.TRIVIA
    QuestionType.POLL -> State.Type.POLLS
    QuestionType.PREDICTIONS -> if (hasResult) State.Type.PREDICTIONS_RESULT else State.Type.PREDICTIONS
    else -> State.Type.POLLS
}

private fun QuestionImages.iconSize(): AnswerIconSize = when (this) {
    QuestionImages.ROUNDED -> AnswerIconSize.SMALL_ICON
    QuestionImages.TRANSPARENT -> AnswerIconSize.BIG_ICON
    QuestionImages.CENTERED -> AnswerIconSize.CENTERED_ICON
    else -> AnswerIconSize.NO_ICON
}

fun State.Type.toTopicType(): TopicType = when (this) {
    State.Type.TRIVIA -> TopicType.POLLS_TRIVIA
    State.Type.POLLS -> TopicType.POLLS_POLL
    else -> TopicType.POLLS_PREDICTION
}
