/*
 * The live games of the current event: the questions the feed pushes (after the spoiler delay),
 * the question a screen shows and its vote shares, answers, promotions, paused and replay ads, the
 * games settings and the user's points.
 */
package io.melsator.sdk.repository.games

import com.melsator.interactive.common.QuestionType
import com.melsator.sdkSettings.organization.webhooks.SendWebhookEventResponse
import io.melsator.sdk.model.games.AdPaused
import io.melsator.sdk.model.games.MelsaTorGamesPoints
import io.melsator.sdk.model.games.Question
import io.melsator.sdk.model.games.QuestionAnswer
import io.melsator.sdk.model.games.UserAccountInfo
import io.melsator.sdk.model.sdksettings.GamesSettings
import io.melsator.sdk.usecases.ReplayQueueResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface GamesRepo {

    /** The ad question (ad unit) on screen; a screen clears it when it closes the ad. */
    val adUnit: MutableStateFlow<Question?>

    /** The games settings of the current event; null until the event's settings are loaded. */
    val gamesSettings: StateFlow<GamesSettings?>

    /** The user's points in the current event and the points just won; null while unknown. */
    val gamesPoints: StateFlow<MelsaTorGamesPoints?>

    /** Whether the user has joined (passed the onboarding of) the current event's game. */
    val isOnboardingPassed: Boolean

    /** Whether poll, trivia and prediction questions reach only users who joined the game. */
    fun isOnboardingCompleteRequiredForQuestion(): Boolean

    /** Every question the feed delivers for the current event, once its stream time is reached. */
    fun questionsSharedFlow(): SharedFlow<Question>

    /** Updates of one question (closing, resolving) as the feed sends them. */
    fun observeQuestion(questionId: String): Flow<Question>

    /** Emits true when the question closes and its screen should close. */
    fun shouldClose(questionId: String): Flow<Boolean>

    /**
     * The question; with showStats the per-user version with the vote shares and the user's pick,
     * otherwise the live question (kept from the last call for the same id). Null if it can't be
     * loaded.
     */
    suspend fun getQuestion(predictionId: String, showStats: Boolean): Question?

    /** The answers with their vote shares, each time someone votes. */
    suspend fun subscribeVotes(questionId: String): Result<Flow<List<QuestionAnswer>>>

    /**
     * Sends the user's answer. isCorrect and points are known for trivia only: a correct trivia
     * answer adds its points to the user's score.
     */
    suspend fun submit(questionId: String, answerId: String, isCorrect: Boolean?, points: Int?): Result<Unit>

    /** The question was opened: it is no longer new in the pick history. */
    fun markQuestionOpened(questionId: String)

    fun addShowedQuestionId(questionId: String)

    fun observePromotion(): Flow<Question>

    /** The event's paused-video ads, in the order they arrived. */
    suspend fun fetchPausedAd(): Result<List<AdPaused>>

    /** One page of the event's replay ads from the given stream time on. */
    suspend fun getReplayQueue(
        currentTime: Long,
        limit: Int,
        cursor: String,
        isReplay: Boolean,
        types: List<QuestionType>,
    ): Result<ReplayQueueResponse>

    /** Sends a promotion's offer to the user's phone or e-mail. */
    suspend fun sendTo(type: UserAccountInfo, questionId: String): Result<SendWebhookEventResponse>

    fun onConnectionStateChanged(connected: Boolean)

    /** After the delay, shows the event's active question (at once when the user has just joined its game). */
    fun showActiveQuestion(delay: Long = 0L)
}
