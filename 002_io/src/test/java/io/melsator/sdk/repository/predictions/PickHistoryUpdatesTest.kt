/*
 * Checks the three mappers that rewrite a LeaderboardHistory row. Each mapper is built from one
 * input and then invoked on the row: SubmitHistoryStatus takes a pick's result,
 * CorrectAnswerHistoryMapper takes a question's answers, and IsUpdateMapper takes an updated
 * question. Every case starts from the same open row and reads one field of the output.
 */
package io.melsator.sdk.repository.predictions

import io.melsator.sdk.model.games.QuestionImages
import io.melsator.sdk.model.games.QuestionType
import io.melsator.sdk.model.predictions.HistoryStatus
import io.melsator.sdk.model.predictions.LeaderboardHistory
import io.melsator.sdk.model.predictions.Question
import io.melsator.sdk.model.predictions.QuestionAnswer
import io.melsator.sdk.model.predictions.QuestionAppearance
import io.melsator.sdk.model.predictions.QuestionLayout
import io.melsator.sdk.model.predictions.QuestionPosition
import io.melsator.sdk.model.predictions.UnsetQuestionOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * How a pick-history row changes as its question goes on: a submitted pick, a resolved prediction
 * and a closed question.
 */
class PickHistoryUpdatesTest {

    /**
     * The row every case starts from: not played yet (DNP) and still answerable, with the same id
     * and text as the questions built below.
     */
    private val open = LeaderboardHistory(
        questionId = "q-1",
        question = "Who scores first?",
        status = HistoryStatus.DNP,
        canAnswer = true,
        questionType = QuestionType.PREDICTIONS,
    )

    /**
     * Builds prediction q-1 with the given answers. With no answers, nothing is either selected or
     * correct.
     */
    private fun prediction(vararg answers: QuestionAnswer) = Question(
        id = "q-1",
        type = QuestionType.PREDICTIONS,
        subject = "Who scores first?",
        options = UnsetQuestionOptions(),
        appearance = QuestionAppearance(QuestionLayout.LIST, QuestionImages.NONE, "#1589EE", QuestionPosition.DEFAULT, 30_000L),
        answers = answers.toList(),
    )

    @Test
    fun aSubmittedPickIsWonOrLostByItsResultAndCanNoLongerBeAnswered() {
        // A result of true maps the row to WON.
        assertEquals(HistoryStatus.WON, SubmitHistoryStatus(true)(open).status)
        // A result of false maps the row to LOST.
        assertEquals(HistoryStatus.LOST, SubmitHistoryStatus(false)(open).status)
        // A poll or an unresolved pick has no result yet: the status stays.
        val pending = SubmitHistoryStatus(null)(open)
        assertEquals(HistoryStatus.DNP, pending.status)
        // Even without a result, a submitted row stops being answerable.
        assertFalse(pending.canAnswer)
    }

    @Test
    fun aResolvedPredictionIsWonOnlyWhenThePickedAnswerIsTheCorrectOne() {
        val won = prediction(
            QuestionAnswer("a", "Home", null, correct = true, selected = true),
            QuestionAnswer("b", "Away", null, correct = false),
        )
        val lost = prediction(
            QuestionAnswer("a", "Home", null, correct = true),
            QuestionAnswer("b", "Away", null, correct = false, selected = true),
        )
        assertEquals(HistoryStatus.WON, CorrectAnswerHistoryMapper(won)(open).status)
        assertEquals(HistoryStatus.LOST, CorrectAnswerHistoryMapper(lost)(open).status)
        // With no answers nothing was picked, so the row counts as LOST instead of keeping DNP.
        assertEquals(HistoryStatus.LOST, CorrectAnswerHistoryMapper(prediction())(open).status)
    }

    @Test
    fun aClosedPredictionCanNoLongerBeAnsweredWhileOtherTypesKeepTheirState() {
        // Closing a prediction both stops answers and marks the row deactivated.
        val closed = IsUpdateMapper(prediction())(open)
        assertFalse(closed.canAnswer)
        assertTrue(closed.deactivated)

        val poll = prediction().copy(type = QuestionType.POLL)
        // The same question as a poll leaves the row answerable.
        assertTrue(IsUpdateMapper(poll)(open).canAnswer)
    }
}
