/*
 * Drives the PredictionsRepo taken from the SDK's Koin container against the backend's store. Each
 * case fills the store with an event, questions and votes, opens an event session through
 * MelsaTor, and then reads what the repository derives. The first case submits answers and checks
 * the leaderboard summary and pick history, both before and after a prediction is resolved. The
 * second case reads the onboarding pages from the settings flow and checks that passing onboarding
 * sends one in-play request and puts the user on the event's board.
 */
package io.melsator.sdk.repository.predictions

import com.melsator.interactive.common.Question
import com.melsator.interactive.common.QuestionAnswer
import com.melsator.interactive.common.QuestionOptions
import com.melsator.interactive.common.QuestionStatus
import com.melsator.interactive.common.QuestionType
import com.melsator.interactive.feed.EventOptions
import com.melsator.interactive.feed.FeedGrpc
import com.melsator.interactive.feed.GamesOnboarding
import com.melsator.interactive.feed.Moderation
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.SdkOnStandInBackend
import io.melsator.sdk.SdkOnStandInBackend.Companion.USER
import io.melsator.sdk.model.predictions.HistoryStatus
import io.melsator.sdk.social.awaitOnMain
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The games screens' repository once the host opens an event session, on the stand-in backend:
 * the leaderboard reads the event's standings, which the backend scores from the answers the SDK
 * sent, and the pick history their results; the event's onboarding pages arrive and joining puts
 * the user in the game.
 */
@RunWith(RobolectricTestRunner::class)
class PredictionsRepoSessionTest {

    /**
     * Each test gets one SDK, closed in tearDown. The store and the repo both come from it, so
     * what the test writes is what the repo reads.
     */
    private val sdk = SdkOnStandInBackend()
    private val store = sdk.backend.store
    private val repo = sdk.koin.get<PredictionsRepo>()

    @After
    fun tearDown() = sdk.close()

    @Test
    fun theSessionsEventReachesTheLeaderboardWhichScoresTheSentAnswers() = runBlocking {
        // Onboarding is enabled in the event's options.
        store.putEvent(EVENT, Moderation.getDefaultInstance(), EventOptions.newBuilder().setOnboardingEnabled(true).build())
        store.publishQuestion(EVENT, question("q-1", QuestionType.QUESTION_TYPE_TRIVIA))
        store.publishQuestion(EVENT, question("q-2", QuestionType.QUESTION_TYPE_PREDICTION))
        store.publishQuestion(EVENT, question("q-3", QuestionType.QUESTION_TYPE_POLL))
        // Another user picks the answer without the correct flag on q-1. This gives the
        // leaderboard a second entry to rank against.
        store.vote("rival", "q-1", "a-2")
        // The whole event's board, not the user's friends'.
        sdk.session.gameOptions = MelsaTor.GameOptions(isGlobalLeaderboardEnabled = true)
        // Opened after the game options are set, so the session sees the global-board setting.
        MelsaTor.createEventSession(EVENT, null)

        // isRight carries the client's own verdict. The trivia is known right, so it passes true.
        assertTrue(repo.submit("q-1", "a-1", isRight = true).isSuccess)
        // The prediction's result is not known at submit time, so isRight is null.
        assertTrue(repo.submit("q-2", "a-1", isRight = null).isSuccess)
        // A poll has no right answer, so isRight is null.
        assertTrue(repo.submit("q-3", "a-2", isRight = null).isSuccess)
        // Trivia right: its 5 points; the open prediction and the poll score nothing yet.
        assertEquals(5, awaitOnMain { runBlocking { repo.getLeaderboardSummary() }.getOrNull() }.balance)
        // The pick history tells the same: the trivia won, the others without a result; none is offered again.
        val history = (repo as PredictionsRepoImpl).loadHistoryItems(0, 30)
        // The prediction and the poll stay UNSET rather than DNP, because they were answered
        // without a result.
        assertEquals(mapOf("q-1" to HistoryStatus.WON, "q-2" to HistoryStatus.UNSET, "q-3" to HistoryStatus.UNSET), history.associate { it.questionId to it.status })
        assertFalse(history.any { it.canAnswer })

        // Republishing q-2 as resolved makes its picked answer a-1 count. That answer is correct
        // and worth 20, so the balance goes 5 + 20 = 25.
        store.publishQuestion(EVENT, question("q-2", QuestionType.QUESTION_TYPE_PREDICTION).toBuilder().setStatus(QuestionStatus.QUESTION_STATUS_RESOLVED).build())
        val summary = repo.getLeaderboardSummary().getOrThrow()
        // Balance 25, first place ahead of the rival, two correct (q-1 and q-2), none incorrect,
        // and a streak of two. The poll adds nothing.
        assertEquals(listOf(25, 1, 2, 0, 2), listOf(summary.balance, summary.rank, summary.correct, summary.incorrect, summary.streak))
        // The rival's only pick was not the correct answer, so it ranks second.
        assertEquals(2, repo.getLeaderboardSummary("rival").getOrThrow().rank)
    }

    @Test
    fun theEventsOnboardingPagesArriveAndJoiningPutsTheUserInTheGame() = runBlocking {
        // The onboarding content rides in the event's moderation settings.
        val onboarding = GamesOnboarding.newBuilder().setSponsor("Acme").setPrimaryColor("#FF5500")
            .addSteps(GamesOnboarding.Step.newBuilder().setHeader("Answer live").setBody("Pick before the play"))
            .setRules(GamesOnboarding.Rules.newBuilder().setHeader("Rules").addRules("Be fair"))
        store.putEvent(EVENT, Moderation.newBuilder().setOnboarding(onboarding).build(), EventOptions.newBuilder().setOnboardingEnabled(true).build())
        MelsaTor.createEventSession(EVENT, null)

        // Waits at most 10 s for the first settings value. The !! fails the test if that value
        // carries no onboarding pages.
        val pages = withTimeout(10_000) { repo.gamesSettingsFlow.first() }.onboarding!!
        assertEquals(listOf("Answer live"), pages.steps.map { it.header })
        assertEquals(listOf("Be fair"), pages.rules.rules)
        // The "#FF5500" string arrives as an ARGB int with full alpha.
        assertEquals(0xFFFF5500.toInt(), pages.primaryColor)
        // The user has not joined yet, so onboarding is not passed.
        assertFalse(repo.isOnboardingPassed())

        assertTrue(repo.passOnboarding().isSuccess)
        assertTrue(repo.isOnboardingPassed())
        // Passing onboarding sends exactly one SubmitInplay request.
        assertEquals(1, store.requests(FeedGrpc.getSubmitInplayMethod()).size)
        // After that request, the event's board holds only this user.
        assertEquals(listOf(USER), store.leaderboard(EVENT).map { it.userId })

        // With the host's onboarding off, every user of another event takes part without it.
        sdk.session.gameOptions = MelsaTor.GameOptions(isOnboardingEnabled = false)
        MelsaTor.createEventSession("43", null)
        // The session switch is asynchronous. This waits until the repo's eventId reads 43 before
        // checking.
        awaitOnMain { (repo as PredictionsRepoImpl).eventId?.takeIf { it == 43L } }
        // With the host's onboarding off, the user counts as passed without ever joining event 43.
        assertTrue(repo.isOnboardingPassed())
    }

    /**
     * Every question is built the same way: active, trivia options worth 5 points, a-1 correct and
     * worth 20, and a-2 with neither set. These are the 5 and 20 in the sums above.
     */
    private fun question(id: String, type: QuestionType) = Question.newBuilder()
        .setId(id).setType(type).setSubject("Who scores first?").setStatus(QuestionStatus.QUESTION_STATUS_ACTIVE)
        .setOptions(QuestionOptions.newBuilder().setTrivia(QuestionOptions.TriviaOptions.newBuilder().setPoints(5)))
        .addAnswers(QuestionAnswer.newBuilder().setId("a-1").setText("Home").setCorrect(true).setPoints(20))
        .addAnswers(QuestionAnswer.newBuilder().setId("a-2").setText("Away"))
        .build()

    private companion object {
        const val EVENT = "42"
    }
}
