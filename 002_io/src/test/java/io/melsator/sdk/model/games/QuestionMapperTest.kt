package io.melsator.sdk.model.games

import com.melsator.interactive.common.ExtendedQuestion
import com.melsator.interactive.common.ExtendedQuestionAnswer
import com.melsator.interactive.common.QuestionOptions
import com.melsator.interactive.common.QuestionStatus
import com.melsator.interactive.common.Question as QuestionProto
import com.melsator.interactive.common.QuestionAnswer as QuestionAnswerProto
import com.melsator.interactive.common.QuestionType as QuestionTypeProto
import io.melsator.sdk.model.predictions.HistoryStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The feed's question messages as the games screens see them: what a trivia answer and a
 * prediction pick are worth, and the pick-history row a live question becomes.
 */
class QuestionMapperTest {

    @Test
    fun aTriviaIsWorthItsPointsWhateverIsPicked() {
        val question = QuestionProto.newBuilder()
            .setId("t-1")
            .setType(QuestionTypeProto.QUESTION_TYPE_TRIVIA)
            .setStatus(QuestionStatus.QUESTION_STATUS_ACTIVE)
            .setOptions(QuestionOptions.newBuilder().setTrivia(QuestionOptions.TriviaOptions.newBuilder().setPoints(25)))
            .addAnswers(QuestionAnswerProto.newBuilder().setId("a").setCorrect(true))
            .addAnswers(QuestionAnswerProto.newBuilder().setId("b"))
            .build()
            .toDomain(eventId = 7)

        assertEquals(QuestionType.TRIVIA, question.type)
        assertEquals(25, question.points)
        assertEquals(7L, question.eventId)
        // A trivia maps the points from its options, 25 here, and no pick is recorded, so result
        // stays null.
        assertNull(question.result)
    }

    @Test
    fun aPredictionScoresOnlyWhenThePickIsTheCorrectAnswer() {
        // Builds one resolved, market-closed prediction that differs only in which answer has
        // youVoted set.
        fun resolved(pick: String) = ExtendedQuestion.newBuilder()
            .setId("p-1")
            .setType(QuestionTypeProto.QUESTION_TYPE_PREDICTION)
            .setStatus(QuestionStatus.QUESTION_STATUS_RESOLVED)
            .setMarketClosed(true)
            .addAnswers(ExtendedQuestionAnswer.newBuilder().setId("a").setCorrect(true).setPoints(40).setYouVoted(pick == "a"))
            .addAnswers(ExtendedQuestionAnswer.newBuilder().setId("b").setPoints(60).setYouVoted(pick == "b").setPercentageDecimal(75.0))
            .build()
            .toDomain()

        val won = resolved(pick = "a")
        assertEquals(true, won.result)
        // Picking a, the correct answer, gives result true and that answer's 40 points.
        assertEquals(40, won.points)
        assertTrue(won.isClosed)

        val lost = resolved(pick = "b")
        assertEquals(false, lost.result)
        // Picking b gives false and 0 points, even though b is worth 60; its percentageDecimal
        // 75.0 becomes percentage 75f.
        assertEquals(0, lost.points)
        assertEquals(75f, lost.answers.first { it.id == "b" }.percentage)
    }

    @Test
    fun aLiveQuestionEntersThePickHistoryNotPickedAndOpen() {
        val poll = QuestionProto.newBuilder()
            .setId("poll-1")
            .setType(QuestionTypeProto.QUESTION_TYPE_POLL)
            .setSubject("Best player?")
            .setStatus(QuestionStatus.QUESTION_STATUS_ACTIVE)
            .build()
            .toDomain(eventId = 1)

        val row = poll.toHistoryItem() as HistoryItem.Question
        // DNP is the status of a live question that was never picked.
        assertEquals(HistoryStatus.DNP, row.status)
        assertTrue(row.openForVoting)
        assertTrue(row.isNew)

        // copy(resolved = true) closes voting, and a promotion maps to no history row at all.
        val closed = poll.copy(resolved = true).toHistoryItem() as HistoryItem.Question
        assertFalse(closed.openForVoting)
        assertTrue(closed.isResolved)
        assertNull(poll.copy(type = QuestionType.PROMOTION).toHistoryItem())
    }

    @Test
    fun anAdRequestKeepsTheParamsAfterItsCustomParamsApart() {
        val url = QuestionOptions.AdCampaigns.newBuilder()
            .setAndroidSettings(QuestionOptions.AdCampaigns.AndroidSettings.newBuilder()
                .setGamBaseUrl("https://ads.test/vast").putCustParams("team", "a").setEnv("vp"))
            .build()
            .toUrl()

        // The URL must end with the custom params URL-encoded as one value, team=a becoming
        // team%3Da, followed by env; the URL also serves as the failure message.
        assertTrue(url, url!!.endsWith("cust_params=team%3Da&env=vp"))
    }
}
