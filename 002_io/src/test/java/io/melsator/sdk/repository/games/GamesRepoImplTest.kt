package io.melsator.sdk.repository.games

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.protobuf.Timestamp
import com.melsator.interactive.common.Banner
import com.melsator.interactive.common.Promotion
import com.melsator.interactive.common.PromotionNotificationMode
import com.melsator.interactive.common.PromotionType
import com.melsator.interactive.common.Question
import com.melsator.interactive.common.QuestionAnswer
import com.melsator.interactive.common.QuestionNotification
import com.melsator.interactive.common.QuestionOptions
import com.melsator.interactive.common.QuestionStatus
import com.melsator.interactive.common.QuestionType
import com.melsator.interactive.feed.EventOptions
import com.melsator.interactive.feed.FeedGrpc
import com.melsator.interactive.feed.Moderation
import com.melsator.interactive.feed.ModerationNotification
import com.melsator.interactive.leaderboard.LeaderboardItem
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.SLRTimeCodeProvider
import io.melsator.sdk.SdkOnStandInBackend
import io.melsator.sdk.SdkOnStandInBackend.Companion.USER
import io.melsator.sdk.model.games.MelsaTorGamesPoints
import io.melsator.sdk.model.notifications.NotificationType
import io.melsator.sdk.repository.notifications.NotificationRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The live question feed of an event through the SDK container's GamesRepo, against the stand-in
 * backend on a free localhost port: the event's questions come from what the test publishes to the backend store,
 * answers are kept there, and the points come from the backend's scoring of them.
 */
@RunWith(RobolectricTestRunner::class)
class GamesRepoImplTest {

    private val sdk = SdkOnStandInBackend()
    private val backend = sdk.backend
    private val session = sdk.session
    private val repo = sdk.koin.get<GamesRepo>()

    @Before
    fun setUp() {
        backend.store.putEvent(
            EVENT,
            Moderation.newBuilder()
                .setOnboardingEnabled(true)
                .setNotification(ModerationNotification.newBuilder().setIndicatorColor("#FF0000"))
                .build(),
            EventOptions.newBuilder().setOnboardingEnabled(true).build()
        )
        backend.store.putLeaderboardItem(EVENT, player())
        // The user has joined the event's game.
        session.onboardingEventIds = listOf(EVENT)
        // The SDK screen reports the network as connected.
        repo.onConnectionStateChanged(true)
    }

    @After
    fun tearDown() = sdk.close()

    @Test
    fun aQuestionArrivesForTheEventIsAnsweredAndThePointsFollow() = runBlocking {
        startEvent(timeCode = null)
        // The points of the event's start.
        assertEquals(MelsaTorGamesPoints(0, 0), withTimeout(10_000) { repo.gamesPoints.filterNotNull().first() })
        val arrival = arrivalOf("q-1")
        backend.store.publishQuestion(EVENT, trivia("q-1"))

        val question = withTimeout(10_000) { arrival.await() }
        assertEquals(io.melsator.sdk.model.games.QuestionType.TRIVIA, question.type)
        assertEquals(5, question.points)

        // The backend counts the answer into the user's standing.
        val result = repo.submit("q-1", "a-1", isCorrect = true, points = question.points)

        assertTrue(result.isSuccess)
        assertEquals("a-1", backend.store.pickOf(USER, "q-1"))
        assertTrue("q-1" in session.answeredQuestionsIds)
        val points = withTimeout(10_000) { repo.gamesPoints.filterNotNull().first { it.plusPoints > 0 } }
        assertEquals(MelsaTorGamesPoints(5, 5), points)
    }

    @Test
    fun aWrongTriviaAnswerWinsNoPoints() = runBlocking {
        startEvent(timeCode = null)
        // The points of the event's start.
        assertEquals(MelsaTorGamesPoints(0, 0), withTimeout(10_000) { repo.gamesPoints.filterNotNull().first() })

        backend.store.publishQuestion(EVENT, trivia("q-2"))

        val result = repo.submit("q-2", "a-2", isCorrect = false, points = null)

        assertTrue(result.isSuccess)
        assertEquals("a-2", backend.store.pickOf(USER, "q-2"))
        assertNull(withTimeoutOrNull(1_500) { repo.gamesPoints.filterNotNull().first { it.plusPoints > 0 } })
    }

    @Test
    fun aQuestionAheadOfTheStreamWaitsUntilTheStreamTimeReachesIt() = runBlocking {
        // The player is at stream second 100 and plays on in real time.
        val start = System.currentTimeMillis()
        val player = object : SLRTimeCodeProvider {
            override val epochTimeCodeInMillis: Long get() = 100_000L + (System.currentTimeMillis() - start)
            override val totalDurationInMillis: Long? = null
        }
        startEvent(player)
        // The question belongs to a whole stream second 3 to 4 seconds ahead of the player.
        val questionSeconds = (player.epochTimeCodeInMillis + 3_000) / 1_000 + 1
        val arrival = arrivalOf("q-3")
        backend.store.publishQuestion(
            EVENT, trivia("q-3").toBuilder().setStreamTimestamp(Timestamp.newBuilder().setSeconds(questionSeconds)).build()
        )

        delay(1_500)
        assertFalse(arrival.isCompleted)
        val shown = withTimeout(6_000) { arrival.await() }
        assertTrue(player.epochTimeCodeInMillis >= questionSeconds * 1_000)
        assertEquals(questionSeconds * 1_000, shown.streamTime)
    }

    @Test
    fun aPromotionComesWithTheNotificationTheBackendDescribes() = runBlocking {
        startEvent(timeCode = null)
        backend.store.publishQuestion(
            EVENT, Question.newBuilder().setId("pr-1").setType(QuestionType.QUESTION_TYPE_PROMOTION)
                .setStatus(QuestionStatus.QUESTION_STATUS_ACTIVE)
                .setNotification(QuestionNotification.newBuilder().setTitle("Acme offer"))
                .setOptions(QuestionOptions.newBuilder().setPromotion(QuestionOptions.PromotionOptions.newBuilder()
                    .setType(PromotionType.PROMOTION_TYPE_INGAME_IAB11).setBanner(Banner.newBuilder().setTitle("Two for one"))))
                .setPromotion(Promotion.newBuilder().setMode(PromotionNotificationMode.PROMOTION_NOTIFICATION_MODE_LOWER_THIRD)
                    .setImageUrl("http://localhost/offer.png"))
                .build()
        )

        val shown = withTimeout(10_000) {
            sdk.koin.get<NotificationRepo>().getNotifications().first { list -> list.any { it.sourceUniqueId == "pr-1" } }
        }.first { it.sourceUniqueId == "pr-1" }
        assertEquals(NotificationType.PromotionLowerThird, shown.type)
        assertTrue(shown.dataJson!!.contains("http://localhost/offer.png"))
    }

    @Test
    fun aRightPredictionsResultCardAndPointsCarryItsPicksPointsAWrongOnesNone() = runBlocking {
        startEvent(timeCode = null)
        withTimeout(10_000) { repo.gamesPoints.filterNotNull().first() }
        suspend fun resultPoints(id: String, pick: String): Int? {
            backend.store.publishQuestion(EVENT, prediction(id, QuestionStatus.QUESTION_STATUS_ACTIVE))
            repo.submit(id, pick, isCorrect = null, points = null)
            backend.store.publishQuestion(EVENT, prediction(id, QuestionStatus.QUESTION_STATUS_RESOLVED))
            val card = withTimeout(10_000) {
                sdk.koin.get<NotificationRepo>().getNotifications().first { list -> list.any { it.type == NotificationType.PredictionResult && it.sourceUniqueId == id } }
            }.first { it.type == NotificationType.PredictionResult && it.sourceUniqueId == id }
            return io.melsator.sdk.model.games.QuestionNotification.deserialize(card.dataJson)?.points
        }

        // 'No', worth 10, turns out right.
        assertEquals(0, resultPoints("p-1", "p-1-yes"))
        assertEquals(10, resultPoints("p-2", "p-2-no"))
        assertEquals(MelsaTorGamesPoints(10, 10), withTimeout(20_000) { repo.gamesPoints.filterNotNull().first { it.plusPoints > 0 } })
    }

    @Test
    fun aLiveTriviaOneUserAnsweredIsOfferedToAnotherUserSignedInOverThem() = runBlocking {
        // The app is in the foreground, as when the user sees the question's card: it is marked shown.
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.STARTED
        startEvent(timeCode = null)
        val arrival = arrivalOf("q-4")
        backend.store.publishQuestion(EVENT, trivia("q-4"))
        withTimeout(10_000) { arrival.await() }
        repo.submit("q-4", "a-1", isCorrect = true, points = 5)

        // The host signs Nora in over the user: the still-open trivia comes again (the event's active question) for her.
        val offered = arrivalOf("q-4")
        MelsaTor.authorizationBypass("host", "nora")
        withTimeout(15_000) { offered.await() }
        repo.submit("q-4", "a-2", isCorrect = false, points = null)
        assertEquals("a-2", backend.store.pickOf(session.user!!.id, "q-4"))
    }

    /**
     * Listens for the question before the test publishes it: the repository's question stream keeps
     * nothing for later listeners (the SDK screen listens all along).
     */
    private fun CoroutineScope.arrivalOf(id: String): Deferred<io.melsator.sdk.model.games.Question> =
        async(start = CoroutineStart.UNDISPATCHED) { repo.questionsSharedFlow().first { it.id == id } }

    /**
     * Opens the event session and waits until the repository's question stream reaches the backend:
     * the session opens the games screens' repository's stream of the event too, either may come first.
     */
    private suspend fun startEvent(timeCode: SLRTimeCodeProvider?) {
        MelsaTor.createEventSession(EVENT, timeCode)
        withTimeout(10_000) {
            while (backend.store.requests(FeedGrpc.getSubscriptionMethod()).size < 2) delay(50)
        }
        // The stream's listener is registered right after the call arrives.
        delay(300)
    }

    private fun trivia(id: String): Question = Question.newBuilder()
        .setId(id)
        .setType(QuestionType.QUESTION_TYPE_TRIVIA)
        .setSubject("Who scores first?")
        .setStatus(QuestionStatus.QUESTION_STATUS_ACTIVE)
        .setOptions(QuestionOptions.newBuilder().setTrivia(QuestionOptions.TriviaOptions.newBuilder().setPoints(5)))
        .addAnswers(QuestionAnswer.newBuilder().setId("a-1").setText("Home").setCorrect(true))
        .addAnswers(QuestionAnswer.newBuilder().setId("a-2").setText("Away"))
        .build()

    private fun prediction(id: String, status: QuestionStatus): Question = Question.newBuilder()
        .setId(id)
        .setType(QuestionType.QUESTION_TYPE_PREDICTION)
        .setSubject("Overtime tonight?")
        .setStatus(status)
        .setNotification(QuestionNotification.newBuilder().setTitle("Overtime tonight?"))
        .addAnswers(QuestionAnswer.newBuilder().setId("$id-yes").setText("Yes").setPoints(20))
        .addAnswers(QuestionAnswer.newBuilder().setId("$id-no").setText("No").setPoints(10).setCorrect(status == QuestionStatus.QUESTION_STATUS_RESOLVED))
        .build()

    private fun player() = LeaderboardItem.newBuilder().setUserId(USER).setName("Player").build()

    private companion object {
        const val EVENT = "42"
    }
}
