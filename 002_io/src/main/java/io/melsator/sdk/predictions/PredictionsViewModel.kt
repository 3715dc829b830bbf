/*
 * Turns a predictions Question into the State the screen renders, given whether statistics are
 * shown and whether the screen was opened from pick history. Small private mappers convert the
 * question's layout, type and image style into State and AnswerIconSize values, with a fallback
 * branch for any unlisted value. A public extension maps a State type back to the analytics
 * TopicType.
 */
package io.melsator.sdk.predictions

import io.melsator.sdk.model.analytics.TopicType
import io.melsator.sdk.model.predictions.FeedbackQuestionOptions
import io.melsator.sdk.model.predictions.Question
import io.melsator.sdk.model.games.QuestionImages
import io.melsator.sdk.model.predictions.QuestionLayout
import io.melsator.sdk.model.games.QuestionType

private val RESULT_ANIMATION_DELAY = 100L;
private val MORE_TO_COME_TIMEOUT = 3000L;

/**
 * Answers are sorted by id before mapping, so the variant order is stable whatever order the
 * question holds them in. The showStats and backToPickHistory flags change several fields
 * together. For example, a resolved TRIVIA question opened from history without stats gets
 * scrollToEnd true and earnedPoints 0, while pointsEarned still copies question.points.
 */
internal fun createStateFromQuestion(
    question: Question,
    showStats: Boolean,
    backToPickHistory: Boolean
): State = State(
    questionId = question.id,
    type = question.type.toType(question.result != null),
    subject = question.subject,
    variants = question.answers.sortedBy { it.id }
        .map {
            // points keep their value only for PREDICTIONS answers with non-negative points;
            // otherwise they are -1. For example, a PREDICTIONS answer worth 5 keeps 5, a TRIVIA
            // answer worth 5 becomes -1, and a PREDICTIONS answer with -2 becomes -1.
            PredictionVariant(
                id = it.id,
                iconSize = question.appearance.images.iconSize(),
                title = it.text,
                imagePath = it.icon,
                isCorrect = it.correct,
                points = if (question.type == QuestionType.PREDICTIONS && it.points >= 0) it.points else -1,
                percentage = it.percentage,
                isSelected = it.selected,
                withTextOnBottom = showStats
            )
        },
    correctVariantId = if (showStats) false else question.result,
    sponsorLogo = question.sponsorLogo,
    buttonColor = question.appearance.primaryColor,
    leaveButtonVisible = question.result != null || showStats,
    isBackToPickEnabled = backToPickHistory,
    showStats = showStats,
    answerViewType = question.appearance.layout.toAnswerViewType(),
    childrenFadeDelay = (question.appearance.autoHideTimeout / 1000).toInt().takeIf {
        // The auto-hide timeout is divided by 1000 and converted to Int, so 3500 gives 3. It is
        // kept only for TRIVIA or POLL questions without stats that are either unresolved or not
        // reopened from history; otherwise the fade delay is 0.
        !showStats && (question.type == QuestionType.TRIVIA || question.type == QuestionType.POLL) &&
                (!question.resolved || !backToPickHistory)
    } ?: 0,
    closeDelay = (question.appearance.autoHideTimeout / 1000).toInt().takeIf {
        // This uses the same timeout and the same condition as the fade delay, so closeDelay and
        // childrenFadeDelay are always either both the truncated timeout or both 0.
        !showStats && (question.type == QuestionType.TRIVIA || question.type == QuestionType.POLL) &&
                (!question.resolved || !backToPickHistory)
    } ?: 0,
    scrollToEnd = question.type == QuestionType.TRIVIA && question.resolved && backToPickHistory &&
            !showStats,
    feedbackCorrectTitle = (question.options as? FeedbackQuestionOptions)?.correct?.title,
    feedbackCorrectDescription = (question.options as? FeedbackQuestionOptions)?.correct?.description,
    feedbackIncorrectTitle = (question.options as? FeedbackQuestionOptions)?.incorrect?.title,
    feedbackIncorrectDescription = (question.options as? FeedbackQuestionOptions)?.incorrect?.description,
    resultVisible = !showStats && question.result != null,
    pointsEarned = if (showStats) 0 else question.points,
    earnedPoints = if (question.type == QuestionType.TRIVIA && question.resolved && backToPickHistory &&
            !showStats) 0 else question.points
)

/**
 * Only GRID maps to BOX; any other layout renders as rows.
 */
private fun QuestionLayout.toAnswerViewType(): State.AnswerViewType = when (this) {
    QuestionLayout.GRID -> State.AnswerViewType.BOX
    else -> State.AnswerViewType.ROW
}
/**
 * answered is true when the question has a result. Only PREDICTIONS splits on it, into PREDICTIONS
 * or PREDICTIONS_RESULT. Any type not listed falls back to POLLS.
 */
private fun QuestionType.toType(answered: Boolean): State.Type = when (this) {
    QuestionType.TRIVIA -> State.Type.TRIVIA
    QuestionType.POLL -> State.Type.POLLS
    QuestionType.PREDICTIONS -> if (!answered) State.Type.PREDICTIONS else State.Type.PREDICTIONS_RESULT
    else -> State.Type.POLLS
}

/**
 * An image style not listed here falls back to NO_ICON, the same as NONE.
 */
private fun QuestionImages.iconSize(): AnswerIconSize = when (this) {
    QuestionImages.NONE -> AnswerIconSize.NO_ICON
    QuestionImages.ROUNDED -> AnswerIconSize.SMALL_ICON
    QuestionImages.TRANSPARENT -> AnswerIconSize.BIG_ICON
    QuestionImages.CENTERED -> AnswerIconSize.CENTERED_ICON
    else -> AnswerIconSize.NO_ICON
}

/**
 * Every type other than TRIVIA and POLLS, including both PREDICTIONS and PREDICTIONS_RESULT,
 * reports as POLLS_PREDICTION.
 */
fun State.Type.toTopicType(): TopicType = when (this) {
    State.Type.TRIVIA -> TopicType.POLLS_TRIVIA
    State.Type.POLLS -> TopicType.POLLS_POLL
    else -> TopicType.POLLS_PREDICTION
}
