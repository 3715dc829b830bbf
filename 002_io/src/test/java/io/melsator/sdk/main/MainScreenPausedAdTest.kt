package io.melsator.sdk.main

import com.melsator.interactive.common.AdMode
import com.melsator.interactive.common.PromotionType
import com.melsator.interactive.common.Question
import com.melsator.interactive.common.QuestionOptions
import com.melsator.interactive.common.QuestionStatus
import com.melsator.interactive.common.QuestionType
import com.melsator.interactive.feed.EventOptions
import com.melsator.interactive.feed.FeedGrpc
import com.melsator.interactive.feed.Moderation
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.MelsaTorHostApi
import io.melsator.sdk.R
import io.melsator.sdk.social.awaitOnMain
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The host's player pauses: after its delay the event's paused ad opens on the paused-ad screen. */
@RunWith(RobolectricTestRunner::class)
class MainScreenPausedAdTest {

    private val screen = MainScreen()

    @After
    fun tearDown() = screen.close()

    @Test
    fun aPausedPlayerShowsTheEventsPausedAd() {
        val backend = screen.sdk.backend
        backend.store.putEvent(EVENT, Moderation.getDefaultInstance(), EventOptions.getDefaultInstance())
        runBlocking { MelsaTor.createEventSession(EVENT, null) }
        awaitOnMain { backend.store.requests(FeedGrpc.getSubscriptionMethod()).firstOrNull() }
        Thread.sleep(300)
        backend.store.publishQuestion(EVENT, Question.newBuilder()
            .setId("pause-1").setType(QuestionType.QUESTION_TYPE_PROMOTION).setSubject("Deal")
            .setStatus(QuestionStatus.QUESTION_STATUS_ACTIVE).setAdMode(AdMode.AD_MODE_PAUSED)
            .setOptions(QuestionOptions.newBuilder().setPromotion(
                QuestionOptions.PromotionOptions.newBuilder().setType(PromotionType.PROMOTION_TYPE_INGAME_IAB21)))
            .build())
        Thread.sleep(1_000)

        MelsaTorHostApi.notifyPlayerPlaying(false)

        awaitOnMain(timeoutMs = 12_000) { screen.navigator.getTopCurrentDestination()?.takeIf { it.id == R.id.fragmentStandardAd } }
    }

    private companion object {
        const val EVENT = "43"
    }
}
