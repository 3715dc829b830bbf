package io.melsator.sdk.ad

import com.melsator.interactive.common.Question
import com.melsator.interactive.common.QuestionStatus
import com.melsator.interactive.common.QuestionType
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.MelsaTorAd
import io.melsator.sdk.SLRTimeCodeProvider
import io.melsator.sdk.SdkOnStandInBackend
import io.melsator.sdk.repository.games.GamesRepo
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Replay ads as the host starts them: a replayed event's session with the player's time code, then
 * MelsaTorAd.replay { startObserving() }; the items the stand-in backend has scheduled for the event
 * become the current ad unit at their stream times.
 */
@RunWith(RobolectricTestRunner::class)
class ReplayAdsTest {

    private val sdk = SdkOnStandInBackend()

    @After
    fun tearDown() {
        MelsaTorAd.replay { stopObserving() }
        sdk.close()
    }

    @Test
    fun aScheduledTriviaBecomesTheAdUnitWhenTheReplayReachesItsStreamTime() = runBlocking {
        // The player is at stream second 100 and plays on in real time.
        val start = System.currentTimeMillis()
        val player = object : SLRTimeCodeProvider {
            override val epochTimeCodeInMillis: Long get() = 100_000L + (System.currentTimeMillis() - start)
            override val totalDurationInMillis: Long? = null
        }
        val trivia = Question.newBuilder().setId("r-1").setType(QuestionType.QUESTION_TYPE_TRIVIA)
            .setStatus(QuestionStatus.QUESTION_STATUS_ACTIVE).build()
        sdk.backend.store.scheduleReplayItem(EVENT, trivia, activationTimestamp = 101_500L)

        MelsaTor.createEventSession(EVENT, player)
        MelsaTorAd.replay { startObserving() }

        val shown = withTimeout(10_000) { sdk.koin.get<GamesRepo>().adUnit.filterNotNull().first() }
        assertTrue(shown.id == "r-1" && player.epochTimeCodeInMillis >= 101_500L - 750L)
    }

    private companion object {
        const val EVENT = "42"
    }
}
