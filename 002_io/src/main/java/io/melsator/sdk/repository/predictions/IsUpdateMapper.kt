package io.melsator.sdk.repository.predictions

import io.melsator.sdk.model.predictions.LeaderboardHistory
import io.melsator.sdk.model.predictions.Question
import io.melsator.sdk.model.games.QuestionType

/**
 * Marks a [LeaderboardHistory] item as updated; if the parent question is a
 * prediction, the item can no longer be answered.
 *
 * @param question parent question, used to check its type.
 */
internal class IsUpdateMapper(
    private val question: Question,
) : (LeaderboardHistory) -> LeaderboardHistory {

    /**
     * Only prediction questions force canAnswer to false. Other types keep their current value.
     * The item is always marked deactivated (its question has closed).
     */
    override fun invoke(history: LeaderboardHistory): LeaderboardHistory =
        history.copy(
            canAnswer = if (question.type == QuestionType.PREDICTIONS) false else history.canAnswer,
            deactivated = true,
        )
}
