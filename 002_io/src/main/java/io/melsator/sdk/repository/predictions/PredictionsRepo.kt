/*
 * Declares the internal contract for a predictions repository, covering question lookup, answer
 * submission, live vote streams, leaderboard and history paging, onboarding, per-event counters
 * and settings state. Suspend members must be called from a coroutine. Members returning Result
 * report failure there, and some wrap a Flow or PagingData stream that callers collect after
 * success.
 */
package io.melsator.sdk.repository.predictions

import androidx.paging.PagingData
import io.melsator.sdk.model.predictions.InsightItem
import io.melsator.sdk.model.predictions.LeaderboardHistory
import io.melsator.sdk.model.predictions.LeaderboardHomeScore
import io.melsator.sdk.model.predictions.LeaderboardLeader
import io.melsator.sdk.model.predictions.PredictionsPoints
import io.melsator.sdk.model.predictions.Question
import io.melsator.sdk.model.predictions.QuestionAnswer
import io.melsator.sdk.model.predictions.TweetItem
import io.melsator.sdk.model.sdksettings.GamesSettings
import io.melsator.sdk.model.sdksettings.NotificationSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

internal interface PredictionsRepo {
    var pointsEnabled: Boolean

    var gamesSettings: GamesSettings?

    fun clear()
    val gamesSettingsFlow: Flow<GamesSettings>
    var expiredTriviaModalDisplayed: Boolean

    /**
     * Absence is signalled by a null Question rather than a Result, and extended defaults to
     * false.
     */
    suspend fun getQuestion(questionId: String, extended: Boolean = false): Question?

    fun isOnboardingPassed(): Boolean
    fun shouldClose(questionId: String? = null): Flow<Boolean>


    val balance: Flow<PredictionsPoints?>
    fun dismiss(questionId: String)

    fun showPlusPoints(points: Int, delay: Long = 0L)

    /**
     * isRight is nullable, so an answer can be submitted without a known correctness; success
     * carries only Unit.
     */
    suspend fun submit(questionId: String, answerId: String, isRight: Boolean?): Result<Unit>
    /**
     * The Result says whether the subscription was set up; updates then arrive as whole answer
     * lists through the Flow.
     */
    suspend fun subscribeVotes(questionId: String): Result<Flow<List<QuestionAnswer>>>

    suspend fun getLeaderboardSummary(userId: String? = null): Result<LeaderboardHomeScore>

    suspend fun getLeaderboard(pageSize: Int): Result<Flow<PagingData<LeaderboardLeader>>>

    suspend fun getHistory(): Result<Flow<PagingData<LeaderboardHistory>>>

    suspend fun getInsightsHistory(): Result<Flow<List<InsightItem>>>

    suspend fun getTweetsHistory(): Result<Flow<List<TweetItem>>>

    suspend fun isOnboardingAccessible(): Boolean
    suspend fun passOnboarding(): Result<Boolean?>
    fun increaseGameCounterForEvent(sourceUniqueId: String): Int

    /**
     * Answers with two counts in a Pair, and eventId may be null.
     */
    fun getCounterForEvent(eventId: Long?): Pair<Int, Int>

    fun clearGameCounterForEvent()
    fun clearHighlightsCounterForEvent()

    fun increaseHighlightsCounterForEvent(sourceUniqueId: String): Int
    fun observePromotion(): Flow<Question>
    fun observeNotificationsSettings(): StateFlow<NotificationSettings?>
    fun onOpenQuestion(sourceUniqueId: String)
    fun subscribe()
    fun onConnectionStateChanged(connected: Boolean)
}
