/*
 * The live question feed of the current event. It follows EventSessionProvider's event id: for
 * each event it subscribes to the feed's question stream (and resubscribes after a dropped
 * connection), loads the event's games settings, the user's points and the active question. A
 * question is shown only when the stream time has caught up with it (spoiler delay), only once,
 * only while it is still open and not yet answered, and predictions only to logged-in users; a
 * closed question closes its screen, and a resolved prediction the user answered gets its result
 * notification. Answers, opened and shown questions and notified results are kept in the Session,
 * so they survive a restart.
 */
package io.melsator.sdk.repository.games

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.melsator.delayedPromotions.delayedPromotionsClient.DelayedPromotionsClientGrpc
import com.melsator.delayedPromotions.delayedPromotionsClient.ReplayQueueRequest
import com.melsator.interactive.common.Pagination
import com.melsator.interactive.common.QuestionStatus
import com.melsator.interactive.common.QuestionType as QuestionTypeProto
import com.melsator.interactive.common.Question as QuestionProto
import com.melsator.interactive.feed.FeedGrpc
import com.melsator.interactive.feed.GetQuestionRequest
import com.melsator.interactive.feed.GetRequest
import com.melsator.interactive.feed.PickHistoryRequest
import com.melsator.interactive.feed.QuestionByUserRequest
import com.melsator.interactive.feed.QuestionDetailRequest
import com.melsator.interactive.feed.QuestionSubscriptionRequest
import com.melsator.interactive.feed.SubmitAnswerRequest
import com.melsator.interactive.feed.SubscriptionRequest
import com.melsator.interactive.feed.SyncQuestionRequest
import com.melsator.interactive.leaderboard.LeaderboardGrpc
import com.melsator.interactive.leaderboard.SummaryRequest
import com.melsator.sdkSettings.organization.webhooks.OrganizationWebhooksGrpc
import com.melsator.sdkSettings.organization.webhooks.SendWebhookEventRequest
import com.melsator.sdkSettings.organization.webhooks.SendWebhookEventResponse
import com.melsator.sdkSettings.organization.webhooks.WebhookEvent
import com.melsator.sdkSettings.organization.webhooks.WebhookNotificationType
import io.melsator.common.data.grpc.GrpcService
import io.melsator.common.data.grpc.serverStreamingRpc
import io.melsator.common.data.grpc.unaryRpc
import io.melsator.common.data.notifications.InAppNotificationsService
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.dispatcher.provideCoroutineScope
import io.melsator.common.session.EventSessionProvider
import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.ad.ssai.SsaiAdProcessor
import io.melsator.sdk.model.games.AdMode
import io.melsator.sdk.model.games.AdPaused
import io.melsator.sdk.model.games.HistoryItem
import io.melsator.sdk.model.games.MelsaTorGamesPoints
import io.melsator.sdk.model.games.Question
import io.melsator.sdk.model.games.QuestionAnswer
import io.melsator.sdk.model.games.QuestionType
import io.melsator.sdk.model.games.UserAccountInfo
import io.melsator.sdk.model.games.toDomain
import io.melsator.sdk.model.predictions.HistoryStatus
import com.melsator.interactive.leaderboard.LeaderboardSummaryItem
import io.melsator.sdk.model.sdksettings.GamesSettings
import io.melsator.sdk.model.sdksettings.toGamesSettings
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.usecases.ReplayQueueItem
import io.melsator.sdk.usecases.ReplayQueueResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

private const val TAG = "GamesRepoImpl"

/** Delays in milliseconds. */
private const val INITIAL_DELAY = 30_000L
private const val ONBOARDING_BANNER_DELAY = 5_000L
private const val RESTORE_SUBSCRIPTION_TIMEOUT = 5_000L
private const val UNSET_EVENT_ID = -1L
private const val HISTORY_PAGE_SIZE = 30

internal class GamesRepoImpl(
    private val grpcService: GrpcService,
    internal val session: Session,
    private val eventSessionProvider: EventSessionProvider,
    internal val inAppNotificationsService: InAppNotificationsService,
    internal val analyticsRepo: AnalyticsRepo,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider,
    internal val ssaiAdProcessor: SsaiAdProcessor,
) : GamesRepo {

    private val coroutineScope = provideCoroutineScope(dispatcherProvider.io, TAG)

    /** The current event; null while no event session is open. */
    internal var eventId: Long? = null

    /** The event whose question stream is open; UNSET_EVENT_ID while none is. */
    internal val subscribedEventId = AtomicLong(UNSET_EVENT_ID)

    /** Per event, the ids of questions that arrived live and weren't opened yet. */
    internal val newQuestions = ConcurrentHashMap<Long, MutableSet<String>>()

    /** The question shown last, reused by getQuestion for the same id. */
    internal var lastQuestion: Question? = null

    internal var isOnboardingDisplayed = false

    internal val historyCache = HistoryCache(HISTORY_PAGE_SIZE)
    private var historyPagingSource: PagingSource<Int, HistoryItem>? = null

    /** Questions held back until the stream time reaches them; they stay out of the pick history meanwhile. */
    internal val spoilerPreventedQuestionIds: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The event's paused-video ads, in arrival order. */
    private val pausedAds = LinkedHashMap<String, Question>()

    /** Questions already shown to the user, and questions the user opened. */
    private val showedQuestionIds: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val openedQuestionIds: MutableSet<String> = ConcurrentHashMap.newKeySet()

    private var connected = false
    private var subscriptionJob: Job? = null
    private var gameStateJob: Job? = null
    private var activeQuestionJob: Job? = null
    private var pointsJob: Job? = null

    override val adUnit = MutableStateFlow<Question?>(null)

    private val _gamesSettings = MutableStateFlow<GamesSettings?>(null)
    override val gamesSettings: StateFlow<GamesSettings?> = _gamesSettings.asStateFlow()

    private val _gamesPoints = MutableStateFlow<MelsaTorGamesPoints?>(null)
    override val gamesPoints: StateFlow<MelsaTorGamesPoints?> = _gamesPoints.asStateFlow()

    /** The user's leaderboard summary in the current event, refreshed when a result comes in. */
    internal val leaderboardSummary = MutableStateFlow<LeaderboardSummaryItem?>(null)

    /** Only the latest promotion is kept for a slow collector. */
    internal val promotionStateFlow = MutableSharedFlow<Question>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    private val questionsFlow = MutableSharedFlow<Question>(extraBufferCapacity = 64)
    private val questionUpdates = MutableSharedFlow<Question>(extraBufferCapacity = 64)
    private val closedQuestionIds = MutableSharedFlow<String>(extraBufferCapacity = 64)

    init {
        setSubscribedEventId(UNSET_EVENT_ID)
        coroutineScope.launch { session.userLoggedInListener.collect(GamesRepoImplSubscribeCollector(this@GamesRepoImpl)) }
        coroutineScope.launch { eventSessionProvider.eventIdUpdates.collect { updateEventId(it) } }
        // A new user (signed in over another, or after a logout) is offered the questions shown to the one
        // before and, as after a logout, the join banner; the event's state is read again for them.
        coroutineScope.launch {
            session.userChangeListener.map { it?.id }.distinctUntilChanged().drop(1).collect {
                showedQuestionIds.clear()
                isOnboardingDisplayed = false
                if (eventId != null) gameStateChanged()
            }
        }
    }

    private fun setSubscribedEventId(id: Long) {
        subscribedEventId.set(id)
    }

    internal fun updateEventId(eventId: Long?) {
        this.eventId = eventId
        if (eventId != null) {
            isOnboardingDisplayed = false
            // Each event reads its own settings; the previous event's are not kept.
            _gamesSettings.value = null
            showedQuestionIds.clear()
            synchronized(pausedAds) { pausedAds.clear() }
            subscribeOnQuestions(eventId)
            gameStateChanged()
            showActiveQuestion(INITIAL_DELAY)
        } else {
            clear()
        }
    }

    private fun clear() {
        setSubscribedEventId(UNSET_EVENT_ID)
        spoilerPreventedQuestionIds.clear()
        showedQuestionIds.clear()
        synchronized(pausedAds) { pausedAds.clear() }
        subscriptionJob?.cancel()
        gameStateJob?.cancel()
        activeQuestionJob?.cancel()
        pointsJob?.cancel()
        _gamesPoints.value = null
        leaderboardSummary.value = null
        historyCache.clear()
    }

    // ---------------------------------------------------------------------------------------------
    // Feed subscription
    // ---------------------------------------------------------------------------------------------

    private fun subscribeOnQuestions(eventId: Long) {
        // One stream per event: a repeated call for the subscribed event returns at once.
        if (subscribedEventId.getAndSet(eventId) == eventId) return
        subscriptionJob?.cancel()
        subscriptionJob = coroutineScope.launch {
            runCatching {
                grpcService.managedChannel
                    .serverStreamingRpc(
                        FeedGrpc.getSubscriptionMethod(),
                        SubscriptionRequest.newBuilder().setEventId(eventId.toString()).build()
                    )
                    .collect { response ->
                        val attributes = response.data.attributes
                        if (attributes.question.id.isNullOrEmpty()) {
                            // A message without a question carries a change of the event's game state.
                            gameStateChanged(attributes.moderation.onboardingEnabled)
                        } else {
                            processQuestion(attributes.question, eventId, "Sub")?.let { showQuestion(it) }
                        }
                    }
            }.exceptionOrNull()?.let { onSubscriptionFailure(it) }
        }
    }

    private fun onSubscriptionFailure(exception: Throwable) {
        // A cancelled job was stopped on purpose (new event, disconnect): no retry.
        if (exception is CancellationException) return
        SLRLog.w(TAG, "subscribeOnQuestions", exception)
        if (!connected) return
        setSubscribedEventId(UNSET_EVENT_ID)
        coroutineScope.launch {
            delay(RESTORE_SUBSCRIPTION_TIMEOUT)
            if (connected) eventId?.let { subscribeOnQuestions(it) }
        }
    }

    override fun onConnectionStateChanged(connected: Boolean) {
        this.connected = connected
        if (connected) {
            eventId?.let { subscribeOnQuestions(it) }
        } else {
            // Reset so that reconnecting to the same event opens a new stream.
            subscriptionJob?.cancel()
            setSubscribedEventId(UNSET_EVENT_ID)
        }
    }

    /**
     * Maps a feed question and decides whether it is shown. Updates of closed questions are
     * applied even when the question isn't shown. Returns the question to show, or null.
     */
    internal suspend fun processQuestion(proto: QuestionProto, eventId: Long, sender: String): Question? {
        val question = proto.toDomain(eventId)
        SLRLog.i(TAG, "From $sender question id=${question.id} type=${question.type}")
        questionUpdates.emit(question)
        if (question.adMode == AdMode.PAUSED && !question.isClosed) {
            synchronized(pausedAds) { pausedAds[question.id] = question }
        }
        if (isUpdate(question)) return null
        return if (validateQuestion(proto)) question else null
    }

    private suspend fun isUpdate(question: Question): Boolean {
        if (question.isClosed) {
            if (lastQuestion?.id == question.id) lastQuestion = null
            synchronized(pausedAds) { pausedAds.remove(question.id) }
            closedQuestionIds.emit(question.id)
            questionsFlow.emit(question)
            historyCache.update(question.id) { item ->
                if (item is HistoryItem.Question) item.copy(openForVoting = false, isResolved = question.resolved) else item
            }
            fetchHistory()
        }
        // A prediction the user answered: once it has a correct answer its result is notified
        // (once); it is never shown again as a question.
        if (question.type == QuestionType.PREDICTIONS && isQuestionAnswered(question.id)) {
            question.answers.firstOrNull { it.correct }?.let { correct ->
                if (!isResultNotified(question.id)) {
                    coroutineScope.launch { showCorrectAnswer(question, correct) }
                }
            }
            return true
        }
        return question.type == QuestionType.PREDICTIONS && question.resolved
    }

    private fun validateQuestion(question: QuestionProto): Boolean = when {
        question.id.isNullOrEmpty() -> false
        question.status != QuestionStatus.QUESTION_STATUS_ACTIVE -> false
        isQuestionAnswered(question.id) -> false
        // Predictions are for logged-in users, and only while their market is open.
        question.type == QuestionTypeProto.QUESTION_TYPE_PREDICTION -> session.user != null && !question.marketClosed
        else -> true
    }

    /** Loads the user's own version of the resolved prediction and notifies its result. */
    private suspend fun showCorrectAnswer(initQuestion: Question, correctAnswer: QuestionAnswer) {
        val question = loadExtendedQuestion(initQuestion.id) ?: run {
            SLRLog.w(TAG, "extended question not loaded")
            return
        }
        showSpoilerPrevented(initQuestion.streamTime ?: question.answerSetAt?.time) {
            showPredictionCorrectAnswerResult(question, initQuestion, correctAnswer, initQuestion.id)
        }
    }

    /**
     * Holds a question back until the stream time reaches its own time. Without an event session
     * or a stream time, or for a time already reached, it shows at once.
     */
    internal suspend fun showSpoilerPrevented(questionTime: Long?, show: suspend () -> Unit) {
        val streamTime = eventSessionProvider.session?.getEpochTimeCodeInMillis() ?: 0L
        val delay = if (questionTime != null && streamTime != 0L) questionTime - streamTime else 0L
        val scope = eventSessionProvider.session?.sessionScope
        if (scope != null && delay > 0) {
            SLRLog.i(TAG, "spoilerPrevented delay $delay")
            scope.launch {
                delay(delay)
                showSpoilerPrevented(questionTime, show)
            }
        } else {
            show()
        }
    }

    internal suspend fun showQuestion(question: Question) {
        // The opt-in gate reads the event's settings: a question that comes before they load waits for them.
        _gamesSettings.first { it != null }
        spoilerPreventedQuestionIds.add(question.id)
        showSpoilerPrevented(question.streamTime ?: question.activatedAt?.time) {
            spoilerPreventedQuestionIds.remove(question.id)
            if (isShowedQuestion(question.id)) {
                SLRLog.i(TAG, "question already shown ${question.id}")
                return@showSpoilerPrevented
            }
            questionsFlow.emit(question)
            showQuestionUpdate(question)
        }
    }

    /** Waits, then shows the event's active question, if any. */
    override fun showActiveQuestion(delay: Long) {
        activeQuestionJob?.cancel()
        activeQuestionJob = coroutineScope.launch {
            if (delay > 0) delay(delay)
            val eventId = eventId ?: return@launch
            runCatching {
                grpcService.managedChannel.unaryRpc(
                    FeedGrpc.getSyncQuestionMethod(),
                    SyncQuestionRequest.newBuilder()
                        .setFilter(SyncQuestionRequest.SyncQuestionRequestFilter.newBuilder().setEventId(eventId.toString()))
                        .build()
                ).data.attributes.question
            }.getOrNull()
                ?.takeIf { it.id.isNotEmpty() }
                ?.let { processQuestion(it, eventId, "Sync") }
                ?.let { showQuestion(it) }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Game state: settings, onboarding banner, points, leaderboard
    // ---------------------------------------------------------------------------------------------

    /**
     * Reloads the event's games settings (and, without a value from the feed, whether the game is
     * on), shows the onboarding banner once to a logged-in user who hasn't joined, and the points.
     * The game-end card comes only when the feed turns the game off (isGameEnabled false).
     */
    internal fun gameStateChanged(isGameEnabled: Boolean? = null) {
        gameStateJob?.cancel()
        gameStateJob = coroutineScope.launch {
            runCatching {
                val wasEnabled = _gamesSettings.value?.enabled
                val enabled = loadGameSettings(isGameEnabled)
                // The feed ended the event's game for a logged-in user who joined it (once).
                if (wasEnabled == true && isGameEnabled == false && isOnboardingPassed && isUserLoggedIn()) {
                    inAppNotificationsService.notifyPredictionGameEnd(_gamesSettings.value?.onboardingNotification)
                }
                if (enabled && !isOnboardingDisplayed && !isOnboardingPassed && isUserLoggedIn()) {
                    delay(ONBOARDING_BANNER_DELAY)
                    _gamesSettings.value?.onboardingNotification?.takeIf { it.visible && session.gameOptions.showGamificationNotificationOnboarding }?.let {
                        inAppNotificationsService.notifyPredictionBanner(it)
                        isOnboardingDisplayed = true
                    }
                }
                fetchGamesScore()
            }.onFailure { if (it !is CancellationException) SLRLog.w(TAG, "gameStateChanged", it) }
        }
    }

    /** The event's settings from the feed; returns whether the game is on. */
    private suspend fun loadGameSettings(isGameEnabled: Boolean?): Boolean {
        val eventId = eventId ?: return false
        val attributes = runCatching {
            grpcService.managedChannel.unaryRpc(
                FeedGrpc.getGetMethod(),
                GetRequest.newBuilder().setEventId(eventId.toString()).build()
            ).data.attributes
        }.onFailure { if (it is CancellationException) throw it; SLRLog.w(TAG, "loadGameSettings", it) }.getOrNull()
        val enabled = isGameEnabled ?: attributes?.options?.onboardingEnabled ?: false
        _gamesSettings.value = (attributes?.toGamesSettings() ?: _gamesSettings.value ?: GamesSettings()).copy(enabled = enabled)
        return enabled
    }

    /**
     * Loads the user's points (for a logged-in user in an event with the game on) and, after the
     * delay, publishes them with the points just won.
     */
    internal fun fetchGamesScore(plusPoints: Int = 0, delay: Long = 0L) {
        pointsJob?.cancel()
        pointsJob = coroutineScope.launch {
            val points = if (isUserLoggedIn() && _gamesSettings.value?.enabled == true) loadPoints() else null
            if (delay > 0) delay(delay)
            _gamesPoints.value = points?.let { MelsaTorGamesPoints(it, plusPoints) }
        }
    }

    private suspend fun loadPoints(): Int? = withContext(dispatcherProvider.io) {
        runCatching {
            val eventId = eventId ?: throw IllegalStateException("Invalid eventId.")
            grpcService.managedChannel.unaryRpc(
                LeaderboardGrpc.getSummaryMethod(),
                SummaryRequest.newBuilder().setEventId(eventId).build()
            ).data.attributes.summary.points
        }.getOrNull()
    }

    /** Reloads the user's leaderboard summary; without force only when none is loaded yet. */
    internal fun fetchLeaderboard(force: Boolean = false) {
        if (!force && leaderboardSummary.value != null) return
        coroutineScope.launch {
            val eventId = eventId ?: return@launch
            runCatching {
                grpcService.managedChannel.unaryRpc(
                    LeaderboardGrpc.getSummaryMethod(),
                    SummaryRequest.newBuilder().setEventId(eventId).apply { session.user?.id?.let { setUserId(it) } }.build()
                ).data.attributes
            }.onSuccess { leaderboardSummary.value = it }
                .onFailure { SLRLog.w(TAG, "fetchLeaderboard", it) }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Pick history
    // ---------------------------------------------------------------------------------------------

    /** The event's pick history, newest first; live questions not yet opened are marked new. */
    internal fun getHistory(): Flow<PagingData<HistoryItem>> = GamesRepoImplGetHistoryFlow(
        Pager(PagingConfig(pageSize = HISTORY_PAGE_SIZE, enablePlaceholders = false)) {
            HistoryPagingSource().also { historyPagingSource = it }
        }.flow,
        this
    ).flowOn(dispatcherProvider.io)

    /** Reloads the pick history; with reset the cached first page is dropped too. */
    internal fun fetchHistory(reset: Boolean = false) {
        if (reset) historyCache.clear()
        historyPagingSource?.invalidate()
    }

    /** Marks the question as new (or no longer new) in the pick history of the subscribed event. */
    internal fun proceedQuestionId(questionId: String, isNew: Boolean) {
        val eventId = subscribedEventId.get().takeIf { it != UNSET_EVENT_ID } ?: return
        val ids = newQuestions.getOrPut(eventId) { ConcurrentHashMap.newKeySet() }
        if (isNew && questionId !in openedQuestionIds) ids.add(questionId) else ids.remove(questionId)
    }

    private suspend fun loadHistoryPage(page: Int): List<HistoryItem> = runCatching {
        val eventId = eventId ?: throw IllegalStateException("Invalid eventId.")
        val types = mutableListOf(QuestionTypeProto.QUESTION_TYPE_TRIVIA, QuestionTypeProto.QUESTION_TYPE_POLL)
        // Predictions need a user, so an anonymous history lists only trivia and polls.
        if (session.user != null) types.add(QuestionTypeProto.QUESTION_TYPE_PREDICTION)
        grpcService.managedChannel.unaryRpc(
            FeedGrpc.getPickHistoryMethod(),
            PickHistoryRequest.newBuilder()
                .setEventId(eventId.toString())
                .addAllQuestionType(types)
                .setPagination(Pagination.newBuilder().setPage(page).setPageSize(HISTORY_PAGE_SIZE))
                .build()
        ).dataList.map { data ->
            val history = data.attributes
            HistoryItem.Question(
                id = history.questionId,
                text = history.subject,
                // The wire status follows HistoryStatus's order.
                status = HistoryStatus.values().getOrElse(history.status.number) { HistoryStatus.UNSET },
                openForVoting = history.openForVoting,
                type = QuestionType.get(history.questionType.number),
                isResolved = history.questionStatus == QuestionStatus.QUESTION_STATUS_RESOLVED,
            )
        }
    }.getOrThrow()

    private inner class HistoryPagingSource : PagingSource<Int, HistoryItem>() {
        override fun getRefreshKey(state: PagingState<Int, HistoryItem>): Int? = null

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, HistoryItem> {
            val page = params.key ?: 0
            val items = try {
                if (page == 0) {
                    historyCache.getFirstPage() ?: loadHistoryPage(page).also { historyCache.addFirstPage(it) }
                } else loadHistoryPage(page)
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                return LoadResult.Error(e)
            }
            return LoadResult.Page(
                data = items.filterNot { it is HistoryItem.Question && it.id in spoilerPreventedQuestionIds },
                prevKey = if (page == 0) null else page - 1,
                nextKey = if (items.size < HISTORY_PAGE_SIZE) null else page + 1,
            )
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Records kept in the session
    // ---------------------------------------------------------------------------------------------

    internal fun isUserLoggedIn() = session.user != null

    /** With the host's onboarding off (GameOptions.isOnboardingEnabled) every user takes part without it. */
    override val isOnboardingPassed: Boolean
        get() = !session.gameOptions.isOnboardingEnabled || eventId?.let { session.onboardingEventIds.contains(it.toString()) } ?: false

    override fun isOnboardingCompleteRequiredForQuestion(): Boolean =
        _gamesSettings.value?.takeIf { it.enabled }?.onboardingNotification?.optIn == true

    /**
     * Polls, trivia and predictions need a joined game when the event requires it; other types
     * always pass.
     */
    internal fun checkOptIn(question: Question): Boolean =
        question.type !in arrayOf(QuestionType.POLL, QuestionType.TRIVIA, QuestionType.PREDICTIONS) ||
                !isOnboardingCompleteRequiredForQuestion() || isOnboardingPassed

    internal fun saveAnsweredQuestionId(questionId: String) {
        session.answeredQuestionsIds = session.answeredQuestionsIds + questionId
    }

    private fun isQuestionAnswered(questionId: String) = questionId in session.answeredQuestionsIds

    private fun isResultNotified(questionId: String) = questionId in session.resultNotifiedQuestionsIds

    internal fun setResultNotified(questionId: String, notified: Boolean = true) {
        val ids = session.resultNotifiedQuestionsIds.toMutableList()
        if (notified) ids.add(questionId) else ids.remove(questionId)
        session.resultNotifiedQuestionsIds = ids
    }

    private fun isShowedQuestion(questionId: String) = questionId in showedQuestionIds

    override fun addShowedQuestionId(questionId: String) {
        showedQuestionIds.add(questionId)
    }

    override fun markQuestionOpened(questionId: String) {
        openedQuestionIds.add(questionId)
        newQuestions.values.forEach { it.remove(questionId) }
        fetchHistory()
    }

    // ---------------------------------------------------------------------------------------------
    // GamesRepo
    // ---------------------------------------------------------------------------------------------

    override fun questionsSharedFlow(): SharedFlow<Question> = questionsFlow.asSharedFlow()

    override fun observeQuestion(questionId: String): Flow<Question> =
        questionUpdates.filter { it.id == questionId }

    override fun shouldClose(questionId: String): Flow<Boolean> =
        closedQuestionIds.filter { it == questionId }.map { true }

    override fun observePromotion(): Flow<Question> = promotionStateFlow

    override suspend fun getQuestion(predictionId: String, showStats: Boolean): Question? {
        lastQuestion = if (showStats) {
            loadExtendedQuestion(predictionId)
        } else {
            lastQuestion?.takeIf { it.id == predictionId } ?: loadQuestion(predictionId)
        }
        return lastQuestion
    }

    private suspend fun loadQuestion(questionId: String): Question? = withContext(dispatcherProvider.io) {
        runCatching {
            grpcService.managedChannel.unaryRpc(
                FeedGrpc.getGetQuestionMethod(),
                GetQuestionRequest.newBuilder().setId(questionId).build()
            ).data.attributes.toDomain(eventId ?: 0L)
        }.onFailure { SLRLog.w(TAG, "loadQuestion", it) }.getOrNull()
    }

    /** A logged-in user gets the question with their pick; others the question with the vote shares. */
    private suspend fun loadExtendedQuestion(questionId: String): Question? = withContext(dispatcherProvider.io) {
        runCatching {
            val eventId = eventId ?: 0L
            if (session.isLoggedIn()) grpcService.managedChannel.unaryRpc(
                FeedGrpc.getQuestionByUserMethod(),
                QuestionByUserRequest.newBuilder().setQuestionId(questionId).build()
            ).data.attributes.question.toDomain(eventId)
            else grpcService.managedChannel.unaryRpc(
                FeedGrpc.getQuestionDetailMethod(),
                QuestionDetailRequest.newBuilder().setId(questionId).build()
            ).data.attributes.toDomain(eventId)
        }.onFailure { SLRLog.w(TAG, "loadExtendedQuestion", it) }.getOrNull()
    }

    override suspend fun subscribeVotes(questionId: String): Result<Flow<List<QuestionAnswer>>> = runCatching {
        grpcService.managedChannel.serverStreamingRpc(
            FeedGrpc.getQuestionSubscriptionMethod(),
            QuestionSubscriptionRequest.newBuilder().setQuestionId(questionId).build()
        ).catch { SLRLog.w(TAG, "subscribeVotes", it) }
            .map { response -> response.data.attributes.question.answersList.map { it.toDomain() } }
            .flowOn(dispatcherProvider.io)
    }

    override suspend fun submit(questionId: String, answerId: String, isCorrect: Boolean?, points: Int?): Result<Unit> =
        runCatching {
            // Marked answered before sending, so a failed send doesn't offer the question again;
            // its result may be notified later.
            saveAnsweredQuestionId(questionId)
            setResultNotified(questionId, false)
            withContext(dispatcherProvider.io) {
                grpcService.managedChannel.unaryRpc(
                    FeedGrpc.getSubmitAnswerMethod(),
                    SubmitAnswerRequest.newBuilder().setData(
                        SubmitAnswerRequest.SubmitRequestData.newBuilder().setAnswerId(answerId).setQuestionId(questionId)
                    ).build()
                )
            }
            // A trivia answer is settled at once: won with its points, or lost. Other answers
            // wait for their result.
            historyCache.update(questionId) { item ->
                if (item is HistoryItem.Question) item.copy(
                    status = when (isCorrect) {
                        true -> HistoryStatus.WON
                        false -> HistoryStatus.LOST
                        null -> HistoryStatus.UNSET
                    },
                    openForVoting = false,
                ) else item
            }
            fetchHistory()
            if (isCorrect == true && points != null && points > 0) fetchGamesScore(points)
        }.onFailure { SLRLog.e(TAG, it.message, it) }

    override suspend fun fetchPausedAd(): Result<List<AdPaused>> = runCatching {
        synchronized(pausedAds) { pausedAds.values.toList() }
            .filterNot { it.isClosed }
            .mapIndexed { priority, question -> question.toDomain(priority) }
    }

    override suspend fun getReplayQueue(
        currentTime: Long,
        limit: Int,
        cursor: String,
        isReplay: Boolean,
        types: List<QuestionTypeProto>,
    ): Result<ReplayQueueResponse> = runCatching {
        val eventId = eventId ?: throw IllegalStateException("Invalid eventId.")
        val response = grpcService.managedChannel.unaryRpc(
            DelayedPromotionsClientGrpc.getReplayQueueMethod(),
            ReplayQueueRequest.newBuilder()
                .setEventId(eventId.toString())
                .setCurrentTime(currentTime)
                .setLimit(limit)
                .setCursor(cursor)
                .setIsReplay(isReplay)
                .addAllQuestionTypes(types)
                .build()
        )
        ReplayQueueResponse(
            items = response.itemsList.map {
                ReplayQueueItem(it.question.toDomain(eventId), it.activationTimestamp, it.isActive)
            },
            meta = response.meta,
        )
    }

    override suspend fun sendTo(type: UserAccountInfo, questionId: String): Result<SendWebhookEventResponse> =
        withContext(dispatcherProvider.io) {
            runCatching {
                grpcService.managedChannel.unaryRpc(
                    OrganizationWebhooksGrpc.getSendWebhookEventMethod(),
                    SendWebhookEventRequest.newBuilder()
                        .setQuestionId(questionId)
                        .setEventId(eventSessionProvider.session?.eventId ?: 0L)
                        .apply { session.organizationSettings?.id?.let { setOrganizationId(it) } }
                        .setData(
                            SendWebhookEventRequest.EventData.newBuilder()
                                .setEvent(WebhookEvent.WEBHOOK_EVENT_CLICK_BUTTON)
                                .setNotificationType(
                                    when (type) {
                                        UserAccountInfo.UNSET -> WebhookNotificationType.WEBHOOK_NOTIFICATION_TYPE_UNSET
                                        UserAccountInfo.PHONE -> WebhookNotificationType.WEBHOOK_NOTIFICATION_TYPE_PHONE
                                        UserAccountInfo.EMAIL -> WebhookNotificationType.WEBHOOK_NOTIFICATION_TYPE_MAIL
                                    }
                                )
                        )
                        .build()
                )
            }.onFailure { SLRLog.e(TAG, it.message, it) }
        }
}
