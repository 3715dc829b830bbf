/*
 * Keeps one live event's question feed for predictions, polls and trivia, and serves the matching
 * leaderboard, history, insight and tweet data over gRPC. An event id from the event session
 * starts a server stream of questions. Each question passes through processQuestion, which marks
 * closed questions, filters resolved, answered or invalid ones and adds default styling. Surviving
 * questions are held back by showSpoilerPrevented until the stream time reaches them. Shared state
 * lives in the Session (answered ids, notified results, onboarding event ids) and in in-memory
 * sets, counters and flows. The subscription is dropped on disconnect or on clear() and restored
 * on reconnect or on a new event id.
 */
package io.melsator.sdk.repository.predictions

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.melsator.interactive.common.QuestionStatus
import com.melsator.interactive.common.Pagination
import com.melsator.interactive.common.Question as QuestionCommon
import com.melsator.interactive.common.QuestionType as QuestionTypeCommon
import com.melsator.interactive.feed.FeedGrpc
import com.melsator.interactive.feed.GetQuestionRequest
import com.melsator.interactive.feed.GetRequest
import com.melsator.interactive.feed.InsightHistoryRequest
import com.melsator.interactive.feed.PickHistoryRequest
import com.melsator.interactive.feed.QuestionByUserRequest
import com.melsator.interactive.feed.QuestionDetailRequest
import com.melsator.interactive.feed.SubmitAnswerRequest
import com.melsator.interactive.feed.SubmitInplayRequest
import com.melsator.interactive.feed.SubscriptionRequest
import com.melsator.interactive.feed.SyncQuestionRequest
import com.melsator.interactive.feed.TweetHistoryRequest
import com.melsator.interactive.feed.QuestionSubscriptionRequest
import com.melsator.interactive.leaderboard.LeaderboardGrpc
import com.melsator.interactive.leaderboard.ListRequest
import com.melsator.interactive.leaderboard.SummaryRequest
import io.melsator.common.data.grpc.GrpcService
import io.melsator.common.data.grpc.serverStreamingRpc
import io.melsator.common.data.grpc.unaryRpc
import io.melsator.common.data.notifications.InAppNotificationsService
import io.melsator.common.data.notifications.NotificationUtil
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.dispatcher.provideCoroutineScope
import io.melsator.common.extensions.parseColor
import io.melsator.common.session.EventSessionProvider
import io.melsator.common.session.Session
import io.melsator.common.utils.DateUtil
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.model.predictions.InsightItem
import io.melsator.sdk.model.predictions.LeaderboardHistory
import io.melsator.sdk.model.predictions.LeaderboardHomeScore
import io.melsator.sdk.model.predictions.LeaderboardLeader
import io.melsator.sdk.model.predictions.PredictionsPoints
import io.melsator.sdk.model.predictions.Question
import io.melsator.sdk.model.predictions.QuestionAnswer
import io.melsator.sdk.model.predictions.QuestionAppearance
import io.melsator.sdk.model.games.QuestionType
import io.melsator.sdk.model.predictions.TweetItem
import io.melsator.sdk.model.predictions.toDomain
import io.melsator.sdk.model.predictions.toHomeScore
import io.melsator.sdk.model.predictions.toLeader
import io.melsator.sdk.model.predictions.toLeaderboardHistory
import io.melsator.sdk.model.sdksettings.GamesSettings
import io.melsator.sdk.model.sdksettings.NotificationSettings
import io.melsator.sdk.model.sdksettings.toDomain
import io.melsator.sdk.model.sdksettings.toGamesSettings
import io.melsator.sdk.repository.notifications.NotificationRepo
import io.melsator.sdk.repository.predictions.pagingsource.HistoryPagingSource
import io.melsator.sdk.repository.predictions.pagingsource.PickHistoryCache
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import io.melsator.sdk.repository.predictions.showActiveQuestion as loadAndShowActiveQuestion
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Collections
import java.util.Date
import java.util.LinkedHashSet
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

private const val TAG = "PredictionsRepoImpl"
/**
 * Delay in milliseconds (30 s) before the active question is first loaded after an event id
 * arrives.
 */
private const val INITIAL_DELAY = 30_000L
private const val PREDICTIONS_BANNER_DELAY = 5_000L
private const val PICK_HISTORY_DELAY = 5_000L
private const val RESTORE_SUBSCRIPTION_TIMEOUT = 5_000L
/**
 * Sentinel kept in subscribedEventId meaning "no live subscription", so any real event id differs
 * from it and triggers a subscribe.
 */
private const val UNSET_EVENT_ID = -1L
/**
 * Page size shared by the history Pager, its paging source and the pick-history cache.
 */
internal const val HISTORY_PAGE_SIZE = 30

internal class PredictionsRepoImpl(
    private val grpcService: GrpcService,
    internal val session: Session,
    private val tinodeRepo: TinodeContactRepo,
    private val eventSessionProvider: EventSessionProvider,
    internal val inAppNotificationsService: InAppNotificationsService,
    private val notificationRepo: NotificationRepo,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider,
) : PredictionsRepo {

    /**
     * Question most recently shown, notified or fetched; getQuestion reuses it for the same id,
     * and a closed update with its id sets it back to null.
     */
    private var lastQuestion: Question? = null
    /**
     * Every job launched below runs on this IO scope.
     */
    private val coroutineScope = provideCoroutineScope(dispatcherProvider.io, TAG)
    /**
     * With no replay, a 64-slot buffer and DROP_OLDEST, tryEmit never fails: the oldest pending
     * balance is dropped instead. A null value stands for "no balance", as clear() emits.
     */
    internal val balanceChannel = MutableSharedFlow<PredictionsPoints?>(
        replay = 0,
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Only the newest undelivered promotion is kept; an older one still in the buffer is replaced.
     */
    internal val promotionSharedFlow = MutableSharedFlow<Question>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Default Channel() is a rendezvous channel, so trySend in isUpdate delivers a closed id only
     * if a shouldClose collector is already waiting to receive; otherwise the id is not kept.
     */
    private val closeChannel = Channel<String>()
    internal val pickHistoryCache = PickHistoryCache(HISTORY_PAGE_SIZE)
    /**
     * Each of these jobs is cancelled before it is relaunched, so at most one of each kind runs at
     * a time.
     */
    private var subscriptionJob: Job? = null
    private var subscribeJob: Job? = null
    private var updatePredictionsJob: Job? = null
    private var activeQuestionJob: Job? = null
    private var showPointsJob: Job? = null
    internal var eventId: Long? = null
    /**
     * Ids of questions already handled for display in the current event. It is synchronized
     * because the stream, the spoiler scope and callers touch it from different coroutines.
     */
    internal val displayedQuestionsIds: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())
    /**
     * Event id of the current question stream, or UNSET_EVENT_ID. subscribeOnQuestions compares
     * and sets it in one atomic step to skip repeat subscriptions.
     */
    private val subscribedEventId = AtomicLong(UNSET_EVENT_ID)
    private var connected = false
    override var pointsEnabled = false
    private val gameCounters = ConcurrentHashMap<Long, Int>()
    private val highlightsCounters = ConcurrentHashMap<Long, Int>()
    /**
     * Ids already counted by either the game or the highlights counter. The set is shared, so one
     * id raises at most one of the two counters, once.
     */
    private val countedQuestions = mutableSetOf<String>()
    private val _gamesSettingsFlow = MutableStateFlow<GamesSettings?>(value = null)
    /**
     * filterNotNull makes collectors wait until gamesSettings is first set to a non-null value.
     */
    override var gamesSettingsFlow: Flow<GamesSettings> = _gamesSettingsFlow.filterNotNull()
    override var expiredTriviaModalDisplayed = false
    override var gamesSettings: GamesSettings? = null
        set(value) {
            field = value
            // Setting null updates only the property; the flow keeps the last non-null settings.
            if (value != null) {
                _gamesSettingsFlow.value = value
            }
        }
    internal var historyPagingSource: HistoryPagingSource? = null
    /**
     * Every question passed to showQuestion is added here; loadHistoryItems then leaves those ids
     * out. Only clear() empties it.
     */
    internal val spoilerPreventedQuestionIds = mutableSetOf<String>()
    private val _notificationsSettings = MutableStateFlow<NotificationSettings?>(null)

    /**
     * distinctUntilChanged drops a balance equal to the previous one, so repeated clear() calls
     * reach collectors as a single null.
     */
    override val balance = balanceChannel
        .asSharedFlow()
        .distinctUntilChanged()
        .flowOn(dispatcherProvider.io)

    /**
     * Built on first use and reused by addDefaults for every question whose appearance is the
     * default.
     */
    private val defaultQuestionAppearance: QuestionAppearance by lazy { DefaultQuestionAppearanceProvider() }

    /**
     * Stores the id (null maps to the sentinel) and mirrors it into the debug session, clearing
     * that session's last logged question. A sentinel or null id is logged as null.
     */
    private fun setSubscribedEventId(id: Long?) {
        subscribedEventId.set(id ?: UNSET_EVENT_ID)

        MelsaTor.debugSession?.apply {
            logPredictionsQuestion(null)
            logPredictionsSubscribedEventId(if (id == UNSET_EVENT_ID) null else id)
        }
    }

    internal fun updateEventId(eventId: Long?) {
        // A new event id resets the shown-question set, then subscribes.
        // null clears subscription state instead.
        this.eventId = eventId
        if (eventId != null) {
            displayedQuestionsIds.clear()
            subscribeOnQuestions(eventId)
            updatePredictions()
        } else {
            clear()
        }
    }

    /**
     * Re-evaluates onboarding and restarts the active-question load. Each call cancels the earlier
     * jobs of both kinds.
     */
    internal fun updatePredictions() {
        onboardingStateChanged()
        // The INITIAL_DELAY is passed to activeQuestionLoop.
        showActiveQuestion(delay = INITIAL_DELAY)
    }

    private fun showActiveQuestion(delay: Long = 0) {
        // Cancelling first means a later call with delay 0, as from passOnboarding, replaces a
        // pending 30 s initial load.
        activeQuestionJob?.cancel()
        activeQuestionJob = coroutineScope.launch { loadAndShowActiveQuestion(delay) }
    }

    internal fun showPoints(plusPoints: Int = 0, delay: Long = 0L, onboardingEnabled: Boolean? = null) {
        // A newer call cancels a pending one, so only the last requested points display runs.
        showPointsJob?.cancel()
        showPointsJob = coroutineScope.launch { showPointsAfterDelay(onboardingEnabled, delay, plusPoints) }
    }

    internal suspend fun showOnboarding(isOnboardingEnabled: Boolean) {
        // Points show at once when onboarding is disabled, passed or the user is anonymous.
        if (!isOnboardingEnabled || isOnboardingPassed() || !isUserLoggedIn()) {
            showPoints(onboardingEnabled = isOnboardingEnabled)
            return
        }
        // The banner itself is GamesRepoImpl's, which follows the same feed and posts it with these
        // checks and GameOptions.showGamificationNotificationOnboarding; posting it here too would
        // show it twice. The points follow 5 s after the check, as they followed the banner.
        delay(PREDICTIONS_BANNER_DELAY)
        showPoints(onboardingEnabled = isOnboardingEnabled)
    }

    internal fun onboardingStateChanged(isOnboardingEnabled: Boolean? = null) {
        updatePredictionsJob?.cancel()
        // The handler gets this repository; isOnboardingEnabled is null when the caller leaves the
        // flag to be worked out.
        updatePredictionsJob = coroutineScope.launch(block = OnboardingStateChangeHandler(isOnboardingEnabled, this@PredictionsRepoImpl)) 
    }

    internal fun isUserLoggedIn() = session.user != null

    //Onboarding
    private fun setOnboardingPassed() {
        // Without an event id nothing is recorded. Otherwise the id is appended to a copy of the
        // session list and the copy is written back, so the session setter sees a new list.
        eventId?.let {
            val onboardingPassedEvents = session.onboardingEventIds.toMutableList()
            onboardingPassedEvents.add(it.toString())
            session.onboardingEventIds = onboardingPassedEvents
        }
    }

    private fun isResultNotified(questionId: String): Boolean = session.resultNotifiedQuestionsIds.contains(questionId)

    /**
     * Copy-modify-write on the session list. notified = false removes the id so a later
     * correct-answer update can notify again, as submit relies on.
     */
    internal fun setResultNotified(questionId: String, notified: Boolean = true) {
        val notifiedQuestions = session.resultNotifiedQuestionsIds.toMutableList()
        if (notified) notifiedQuestions.add(questionId) else notifiedQuestions.remove(questionId)
        session.resultNotifiedQuestionsIds = notifiedQuestions
    }

    internal suspend fun checkOnBoardingEnabled(): Boolean = runCatching {
        // A missing event id or any RPC failure gives false. On success the notification and games
        // settings are stored as a side effect.
        val eventId = this.eventId ?: throw RuntimeException("Invalid eventId.")
        withContext(dispatcherProvider.io) {
            val response = grpcService.managedChannel.unaryRpc(
                FeedGrpc.getGetMethod(),
                GetRequest.newBuilder()
                    .setEventId(eventId.toString())
                    .build()
            )
            val attrs = response.data.attributes
            _notificationsSettings.value = attrs.moderation.notification.toDomain()
            gamesSettings = attrs.toGamesSettings()
            attrs.options.onboardingEnabled
        }
    }.getOrNull() ?: false

    private fun subscribeOnQuestions(eventId: Long) {
        // getAndSet returns the previous id. If it already equals eventId, a stream for it is
        // running and nothing is done. Example: with 42 stored, a call with 42 returns, while a
        // call with 43 stores 43 and opens a new stream.
        if (subscribedEventId.getAndSet(eventId) == eventId) return
        setSubscribedEventId(eventId)
        // Cancels any stream for a previous event before starting the new one.
        subscriptionJob?.cancel()
        subscriptionJob = coroutineScope.launch {
            // Errors raised while building or collecting the stream end up in
            // onSubscriptionFailure; errors caught inside the flow go to
            // handleSubscribeQuestionsFailure.
            runCatching {
                grpcService
                    .managedChannel
                    .serverStreamingRpc(
                        FeedGrpc.getSubscriptionMethod(),
                        SubscriptionRequest.newBuilder()
                            .setEventId(eventId.toString())
                            .build()
                    )
                    .let { SubscribeQuestionsMap(it, this@PredictionsRepoImpl, eventId) }
                    .catch { handleSubscribeQuestionsFailure(this, it) }
                    .filterNotNull()
                    .collect(SubscribeQuestionsCollector(this@PredictionsRepoImpl))
            }.exceptionOrNull()?.let { onSubscriptionFailure(it) }
        }
    }

    internal fun onSubscriptionFailure(exception: Throwable) {
        // Cancellation comes from clear(), a disconnect or a newer subscription, and is not
        // retried.
        if (exception is CancellationException) return
        SLRLog.w(TAG, "subscribeOnQuestions", exception)
        restoreSubscriptionIfConnected()
    }

    private fun restoreSubscriptionIfConnected() {
        if (!connected) return
        // Resetting the id lets the delayed subscribeOnQuestions call pass its duplicate check for
        // the same event.
        setSubscribedEventId(UNSET_EVENT_ID)
        coroutineScope.launch {
            delay(RESTORE_SUBSCRIPTION_TIMEOUT)
            // The connection is checked again after 5 s, so a disconnect during the wait stops the
            // retry.
            if (connected) eventId?.let { subscribeOnQuestions(it) }
        }
    }

    /**
     * True for any type other than poll, trivia or predictions. For those three it is false only
     * when games settings are enabled, their onboarding notification has optIn set, and onboarding
     * is not passed. A null at any step gives null, and null != false is true.
     */
    private fun checkOptIn(question: Question) =
        (question.type != QuestionType.POLL && question.type != QuestionType.TRIVIA && question.type != QuestionType.PREDICTIONS) ||
                gamesSettings?.takeIf { it.enabled }?.onboardingNotification?.takeIf { it.optIn }?.let { isOnboardingPassed() } != false

    internal suspend fun showQuestion(question: Question) {
        SLRLog.i(TAG, "subscribeOnQuestions showQuestion $question")
        // Recorded before the delay, so the question is already out of the history list while it
        // waits to be shown.
        spoilerPreventedQuestionIds.add(question.id)
        showSpoilerPrevented(question.streamTime ?: question.activatedAt?.time) {
            // The displayed check runs when the delayed block runs, not when the question arrived.
            if (isDisplayedQuestion(question).not()) {
                // showQuestionAfterDelay runs for every not-yet-displayed question. The checks
                // below decide only whether it becomes lastQuestion and is marked displayed.
                coroutineScope.launch {
                    showQuestionAfterDelay(question)
                }
                // Marking happens only for non-silent, non-promotion questions seen with the app
                // in the foreground and passing the opt-in check. Other questions can be shown
                // again by a later update.
                if (question.silent.not() && NotificationUtil.isAppInForeground() && checkOptIn(question) && question.type != QuestionType.PROMOTION) {
                    SLRLog.i(TAG, "show question $question")
                    lastQuestion = question
                    // The question's in-app notification, and the answered mark of a notified
                    // factoid or tweet, are GamesRepoImpl's, which follows the same feed and posts
                    // it in the form the notification views read; posting it here too showed each
                    // question twice, this copy unreadable.
                    displayedQuestionsIds.add(question.id)
                }
            } else {
                SLRLog.i(TAG, "question already shown $question")
            }
        }
    }

    private fun isDisplayedQuestion(question: Question) = displayedQuestionsIds.contains(question.id)

    // Postpones showing until the stream time reaches the question time
    internal suspend fun showSpoilerPrevented(questionTime: Long?, show: suspend () -> Unit) {
        // 0 stands for "no stream time known" and turns off the delay.
        val serverTime = eventSessionProvider.session?.getEpochTimeCodeInMillis() ?: 0L
        // Example: question time 100 000 ms against server time 97 000 ms gives a 3 000 ms delay;
        // a question already in the past gives a negative value and is shown now.
        val delay = if (questionTime != null && serverTime != 0L) questionTime - serverTime else 0L
        SLRLog.i(TAG, "spoilerPrevented streamTime ${Date(serverTime)} delay $delay")
        when (val scope = eventSessionProvider.session?.sessionScope) {
            // Without an event session scope there is nowhere to wait, so the question is shown
            // immediately whatever its time.
            null -> {
                SLRLog.i(TAG, "showSpoilerPrevented")
                show()
            }

            else -> if (delay > 0) {
                // Runs in the session's scope, so the pending show ends with that session.
                scope.launch { showSpoilerPreventedAfterDelay(delay, questionTime, show) }
            } else {
                SLRLog.i(TAG, "showSpoilerPrevented")
                show()
            }
        }
    }

    /**
     * Fetches the event's current question and passes it through the same filter as streamed ones.
     * Any RPC failure, or a filtered question, gives null.
     */
    internal suspend fun loadActiveQuestion(eventId: Long): Question? = runCatching {
        val response = grpcService.managedChannel.unaryRpc(
            FeedGrpc.getSyncQuestionMethod(),
            SyncQuestionRequest.newBuilder()
                .setFilter(SyncQuestionRequest.SyncQuestionRequestFilter.newBuilder().setEventId(eventId.toString()))
                .build()
        )
        val question = response.data.attributes.question
        processQuestion(question, eventId, "Sync")
    }.getOrNull()

    internal fun processQuestion(question: QuestionCommon, eventId: Long, sender: String): Question? {
        val domainQuestion = question.toDomain(eventId)
        // The log text is built only while a debug session exists; otherwise the builder is null
        // and every append is skipped.
        val stringBuilder = when (MelsaTor.debugSession) {
            null -> null
            else -> StringBuilder().append("From $sender get question id:${domainQuestion.id} time: ${DateUtil.toFull(Date())} action - ")
        }
        val newQuestion = when {
            // isUpdate runs first for its side effects on closed and answered questions. When it
            // returns true the question is dropped before validation.
            isUpdate(domainQuestion, stringBuilder) -> {
                stringBuilder?.let { MelsaTor.debugSession?.logPredictionsQuestion(it.toString()) }
                null
            }

            // validateQuestion checks the raw server question. The debug log also records whether
            // the question was already displayed, but the question is returned either way.
            validateQuestion(question, stringBuilder) -> {
                stringBuilder?.let {
                    MelsaTor.debugSession?.logPredictionsQuestion(
                        if (isDisplayedQuestion(domainQuestion)) it.append("Ignore question: was displayed to user").toString() else it.append("Show question").toString()
                    )
                }
                domainQuestion.addDefaults()
            }

            else -> {
                stringBuilder?.let { MelsaTor.debugSession?.logPredictionsQuestion(it.toString()) }
                null
            }
        }
        return newQuestion
    }

    /**
     * Returns true when the update must not be shown as a new question. A closed question is
     * recorded whatever the return value: marked displayed, lastQuestion cleared if it matches,
     * close id offered to shouldClose listeners, and the history cache and paging source
     * refreshed.
     */
    private fun isUpdate(question: Question, builder: StringBuilder? = null): Boolean {
        if (question.isClosed) {
            displayedQuestionsIds.add(question.id)
            if (lastQuestion?.id == question.id) {
                lastQuestion = null
            }
            closeChannel.trySend(question.id)
            pickHistoryCache.update(question.id, IsUpdateMapper(question))
            historyPagingSource?.invalidate()
        }
        // Resolved predictions are never shown again as questions.
        if (question.type == QuestionType.PREDICTIONS && question.resolved) {
            builder?.append("Ignore question: prediction is resolved")
            return true
        }
        // For an answered prediction with a correct answer, the result is notified instead. A
        // result already notified returns false here, and validateQuestion then rejects the
        // question as answered.
        if (question.type == QuestionType.PREDICTIONS && isQuestionAnswered(question.id)) {
            question.answers.find { it.correct }?.let { correctAnswer ->
                val notified = showCorrectAnswer(correctAnswer, question.id, question.streamTime)
                if (notified) builder?.append("Ignore question: prediction result was notified")
                return notified
            }
        }
        return false
    }

    /**
     * Checks in order: non-empty id, active status, not answered by this user; predictions also
     * need a logged-in user and an open market. The first failed check adds its reason to the log
     * and returns false.
     */
    private fun validateQuestion(question: QuestionCommon, builder: StringBuilder? = null): Boolean = when {
        (question.id.isNullOrEmpty()) -> {
            builder?.append("Ignore question: id is empty")
            false
        }

        (question.status != QuestionStatus.QUESTION_STATUS_ACTIVE) -> {
            builder?.append("Ignore question: status is not active - ${question.status}")
            false
        }

        (isQuestionAnswered(question.id)) -> {
            builder?.append("Ignore question: user has already answered on it")
            false
        }

        (question.type == QuestionTypeCommon.QUESTION_TYPE_PREDICTION) -> {
            when {
                session.user == null -> {
                    builder?.append("Ignore question: invalid prediction - user is unauthorized")
                    false
                }

                question.marketClosed -> {
                    builder?.append("Ignore question: invalid prediction - market is closed")
                    false
                }

                else -> true
            }
        }

        else -> true
    }

    /**
     * Returns false if the result was already notified, otherwise true, including in the
     * background where no notification is posted and the result stays not notified.
     */
    private fun showCorrectAnswer(
        correctAnswer: QuestionAnswer, questionId: String, streamTime: Long?
    ): Boolean {
        if (isResultNotified(questionId)) return false
        if (NotificationUtil.isAppInForeground()) {
            coroutineScope.launch {
                val notification =
                    when (val extendedPrediction = loadExtendedQuestion(questionId)?.addDefaults()) {
                        null -> {
                            SLRLog.w(TAG, "extended question not loaded")
                            null
                        }

                        else -> extendedPrediction
                    }

                if (notification == null) return@launch
                lastQuestion = notification

                if (notification.type == QuestionType.PREDICTIONS) {
                    // Predictions also refresh the cached pick history with the answered result,
                    // then invalidate the pager so the list reloads.
                    pickHistoryCache.update(notification.id, CorrectAnswerHistoryMapper(notification))
                    historyPagingSource?.invalidate()
                }

                // Falls back to the answer time when the update carries no stream time.
                showSpoilerPrevented(streamTime ?: notification.answerSetAt?.time) {
                    showCorrectAnswerNotification(notification, correctAnswer, questionId)
                }
            }
        }
        return true
    }

    /**
     * Logged-in users get the per-user question; anonymous users get the general detail. Any
     * failure gives null.
     */
    private suspend fun loadExtendedQuestion(questionId: String): Question? {
        return withContext(dispatcherProvider.io) {
            runCatching {
                if (session.isLoggedIn()) grpcService.managedChannel.unaryRpc(
                    FeedGrpc.getQuestionByUserMethod(),
                    QuestionByUserRequest.newBuilder().setQuestionId(questionId).build()
                ).data.attributes.question.toDomain()
                else grpcService.managedChannel.unaryRpc(
                    FeedGrpc.getQuestionDetailMethod(),
                    QuestionDetailRequest.newBuilder().setId(questionId).build()
                ).data.attributes.toDomain()
            }.getOrNull()
        }
    }

    /**
     * Needs the current event id to map the question; a missing id or failed RPC gives null.
     */
    private suspend fun loadQuestion(questionId: String): Question? =
        withContext(dispatcherProvider.io) {
            runCatching {
                val eventId = this@PredictionsRepoImpl.eventId ?: throw RuntimeException("Invalid eventId.")
                grpcService.managedChannel.unaryRpc(
                    FeedGrpc.getGetQuestionMethod(),
                    GetQuestionRequest.newBuilder().setId(questionId).build()
                ).data.attributes.toDomain(eventId)
            }.getOrNull()
        }

    /**
     * Points from the leaderboard summary for the current event, or null without an event id or on
     * failure.
     */
    internal suspend fun getPoints(): Int? = withContext(dispatcherProvider.io) {
        runCatching {
            val eventId = this@PredictionsRepoImpl.eventId ?: throw RuntimeException("Invalid eventId.")
            grpcService.managedChannel.unaryRpc(
                LeaderboardGrpc.getSummaryMethod(),
                SummaryRequest.newBuilder().setEventId(eventId).build()
            ).data.attributes.summary.points
        }.getOrNull()
    }

    /**
     * Replaces a default appearance with the shared default, and sets the notification's indicator
     * color from the stored notification settings, falling back to a fixed color literal when none
     * are loaded.
     */
    private fun Question.addDefaults(): Question {
        var question = this
        if (question.appearance.isDefault) question = question.copy(appearance = defaultQuestionAppearance)
        question.notification?.let { notification ->
            val indicatorColor = _notificationsSettings.value?.indicatorColor ?: "#1589EE".parseColor()
            question = question.copy(notification = notification.copy(indicatorColor = indicatorColor))
        }
        return question
    }

    // Question answer
    private fun saveAnsweredQuestionId(questionId: String) {
        val answeredQuestions = session.answeredQuestionsIds.toMutableList()
        answeredQuestions.add(questionId)
        session.answeredQuestionsIds = answeredQuestions
    }

    private fun isQuestionAnswered(questionId: String) = questionId in session.answeredQuestionsIds

    /**
     * Takes the first emission of an unfiltered contact query, leaves out the user's own chat
     * account, and keeps only contacts that have an external id.
     */
    private suspend fun loadFriends() = tinodeRepo.queryTinodeContacts("").first()
        .filterNot { it.chatUserId == session.tinodeUserId }
        .mapNotNull { it.externalId }

    /**
     * Loads one leaderboard page, limited to friendsIds when given. Any failure, including a
     * missing event id, gives an empty list.
     */
    internal suspend fun loadLeaders(page: Int, pageSize: Int, needEmptyLeader: Boolean, friendsIds: List<String>?): List<LeaderboardLeader> {
        return withContext(dispatcherProvider.io) {
            runCatching {
                val eventId = this@PredictionsRepoImpl.eventId ?: throw RuntimeException("Invalid eventId.")
                val requestBuilder = ListRequest.newBuilder().setEventId(eventId)
                if (!friendsIds.isNullOrEmpty()) requestBuilder.addAllUsersIds(friendsIds)
                requestBuilder.setPagination(Pagination.getDefaultInstance().toBuilder().setPage(page).setPageSize(pageSize))

                grpcService.managedChannel.unaryRpc(LeaderboardGrpc.getListMethod(), requestBuilder.build())
                    .dataList.map { it.attributes.toLeader(session.user) }
                    .mapIndexed { index, leader -> leader.copy(rank = index + 1 + page * pageSize) }.toMutableList()
                    .apply {
                        // The extra rows are added on the first page only.
                        if (page == 0) {
                        // An empty first page still shows the logged-in user as a single starred
                        // row.
                        if (isEmpty()) session.user?.let { add(LeaderboardLeader(it.id, it.avatar, it.name, 0, 1, hasStar = true)) }
                        if (needEmptyLeader) {
                            // Add empty view for set top 10 leaders
                            val emptyLeader = LeaderboardLeader(userId = "", isEmpty = true)
                            // With more than 10 rows the marker goes at index 10, after the top
                            // 10. For example, 15 leaders become 10 leaders, the marker, then
                            // leaders 11 to 15. With 10 or fewer it is appended.
                            if (size > 10) add(10, emptyLeader) else add(emptyLeader)
                        }
                    }}
            }.getOrNull() ?: emptyList()
        }
    }

    /**
     * One page of the user's picks for the current event; any failure gives an empty list.
     */
    internal suspend fun loadHistoryItems(page: Int, pageSize: Int): List<LeaderboardHistory> = withContext(dispatcherProvider.io) {
        runCatching {
            val eventId = this@PredictionsRepoImpl.eventId ?: throw RuntimeException("Invalid eventId.")
            val request = PickHistoryRequest.newBuilder()
                .setEventId(eventId.toString())
                .apply {
                    val types = mutableListOf(QuestionTypeCommon.QUESTION_TYPE_TRIVIA, QuestionTypeCommon.QUESTION_TYPE_POLL)
                    // Prediction history is requested only for a logged-in user; trivia and polls
                    // are always included.
                    if (session.user != null) types.add(QuestionTypeCommon.QUESTION_TYPE_PREDICTION)
                    addAllQuestionType(types)
                }
                .setPagination(Pagination.getDefaultInstance().toBuilder().setPage(page).setPageSize(pageSize))
                .build()
            grpcService.managedChannel.unaryRpc(FeedGrpc.getPickHistoryMethod(), request)
                .dataList.map { it.attributes.toLeaderboardHistory() }
                .filter { it.questionId !in spoilerPreventedQuestionIds }
        }.getOrNull() ?: emptyList()
    }

    private suspend fun loadInsightsHistory(): List<InsightItem> {
        // Unlike the loaders above this one throws on failure; getInsightsHistory's runCatching
        // turns it into a failed Result.
        val eventId = this.eventId ?: throw RuntimeException("Invalid eventId.")
        return grpcService.managedChannel.unaryRpc(
            FeedGrpc.getInsightHistoryMethod(),
            InsightHistoryRequest.newBuilder().setEventId(eventId.toString()).build()
        ).dataList.map {
            it.attributes.toDomain()
        }
    }

    private suspend fun loadTweetsHistory(): List<TweetItem> {
        // Also throws, leaving the failure to getTweetsHistory's Result.
        val eventId = this.eventId ?: throw RuntimeException("Invalid eventId.")
        return grpcService.managedChannel.unaryRpc(
            FeedGrpc.getTweetHistoryMethod(),
            TweetHistoryRequest.newBuilder().setEventId(eventId.toString()).build()
        ).dataList.map {
            it.attributes.toDomain(it.id)
        }
    }

    override fun observeNotificationsSettings(): StateFlow<NotificationSettings?> = _notificationsSettings

    override fun observePromotion(): Flow<Question> = promotionSharedFlow

    /** Follows the user and the event session's event; a new call replaces the earlier listeners. */
    override fun subscribe() {
        // Resetting the stored id makes the next event id from the session open a fresh stream,
        // even for the same event.
        setSubscribedEventId(UNSET_EVENT_ID)
        subscribeJob?.cancel()
        // The login listener runs as a child of subscribeJob, so cancelling that job stops both
        // listeners.
        subscribeJob = coroutineScope.launch {
            launch { session.userLoggedInListener.collect(SubscribeOnboardingCollector(this@PredictionsRepoImpl)) }
            eventSessionProvider.eventIdUpdates.collect(SubscribeEventIdCollector(this@PredictionsRepoImpl))
        }
    }

    override fun onOpenQuestion(sourceUniqueId: String) {
        // After this the id no longer raises either counter.
        countedQuestions.add(sourceUniqueId)
    }

    /**
     * Raises the current event's highlights counter once per new id and returns its value. With no
     * event id it returns 0 and does not mark the id as counted.
     */
    override fun increaseHighlightsCounterForEvent(sourceUniqueId: String): Int {
        var counter = 0
        eventId?.let {
            // Example: a first call with "a" takes the counter from 0 to 1 and returns 1; a second
            // call with "a", or a game-counter call with "a", leaves this counter unchanged.
            if (!countedQuestions.contains(sourceUniqueId)) {
                countedQuestions.add(sourceUniqueId)
                val value = highlightsCounters[it] ?: 0
                highlightsCounters[it] = value + 1
            }
            counter = highlightsCounters[it] ?: 0
        }
        SLRLog.i(TAG, "Increase highlights counter eventId $eventId $highlightsCounters")
        return counter
    }

    /**
     * Same as the highlights counter but for games; an id counted by either counter is skipped by
     * both.
     */
    override fun increaseGameCounterForEvent(sourceUniqueId: String): Int {
        var counter = 0
        eventId?.let {
            if (!countedQuestions.contains(sourceUniqueId)) {
                countedQuestions.add(sourceUniqueId)
                val value = gameCounters[it] ?: 0
                gameCounters[it] = value + 1
            }
            counter = gameCounters[it] ?: 0
        }
        SLRLog.i(TAG, "Increase game counter eventId $eventId $gameCounters")
        return counter
    }

    override fun getCounterForEvent(eventId: Long?): Pair<Int, Int> {
        // Returns (game, highlights); a null event id or an unseen event gives 0 for that part.
        val gameCounter = eventId?.let { gameCounters[it] ?: 0 } ?: 0
        val highlightsCounter = eventId?.let { highlightsCounters[it] ?: 0 } ?: 0
        SLRLog.i(TAG, "Counter eventId $eventId gameCounter $gameCounter highlightsCounter $highlightsCounter")
        return gameCounter to highlightsCounter
    }

    override fun clearHighlightsCounterForEvent() {
        eventId?.let { highlightsCounters[it] = 0 }
        SLRLog.i(TAG, "Clear Highlights counter eventId $eventId highlightsCounters $highlightsCounters")
    }

    override fun clearGameCounterForEvent() {
        eventId?.let { gameCounters[it] = 0 }
        SLRLog.i(TAG, "Clear game counter eventId $eventId gameCounters $gameCounters")
    }

    /**
     * A plain request reuses lastQuestion when it has the same id; an extended request always
     * reloads. Either way the result, null on failure, becomes the new lastQuestion.
     */
    override suspend fun getQuestion(questionId: String, extended: Boolean): Question? {
        if (!extended) {
            if (lastQuestion?.id != questionId) lastQuestion = loadQuestion(questionId)
        } else {
            lastQuestion = loadExtendedQuestion(questionId)
        }
        return lastQuestion
    }

    /**
     * receiveAsFlow hands each close id to one collector only, so concurrent shouldClose
     * collectors share the channel's ids rather than each getting all of them. Equal consecutive
     * ids are collapsed before the questionId filter and mapping.
     */
    override fun shouldClose(questionId: String?): Flow<Boolean> = closeChannel.
    receiveAsFlow()
        .distinctUntilChanged()
        .let { QuestionIdFilteredFlow(it, questionId) }
        .let { ShouldCloseMappedFlow(it) }
        .flowOn(dispatcherProvider.io)

    override fun dismiss(questionId: String) {
        // Marking the question answered and its result notified keeps later updates of it from
        // being shown again.
        saveAnsweredQuestionId(questionId)
        setResultNotified(questionId)
    }

    override fun onConnectionStateChanged(connected: Boolean) {
        this.connected = connected
        when (connected) {
            // Reconnecting resubscribes to the current event; the stored sentinel lets the
            // duplicate check pass.
            true -> eventId?.let { subscribeOnQuestions(it) }
            false -> {
                subscriptionJob?.cancel()
                // Clearing the stored id is what allows the reconnect branch above to subscribe
                // again.
                setSubscribedEventId(UNSET_EVENT_ID)
            }
        }
    }

    override fun clear() {
        // Emits a null balance so observers reset.
        balanceChannel.tryEmit(null)
        setSubscribedEventId(UNSET_EVENT_ID)
        displayedQuestionsIds.clear()
        spoilerPreventedQuestionIds.clear()
        subscriptionJob?.cancel()
        updatePredictionsJob?.cancel()
        // subscribeJob and showPointsJob are left running, so later event ids from the event
        // session still resubscribe.
        activeQuestionJob?.cancel()
    }

    override suspend fun isOnboardingAccessible(): Boolean {
        // The RPC behind this also refreshes the notification and games settings.
        val onBoardingEnabled = checkOnBoardingEnabled()
        return onBoardingEnabled && !isOnboardingPassed() && isUserLoggedIn()
    }

    override suspend fun passOnboarding(): Result<Boolean> = runCatching {
        withContext(dispatcherProvider.io) {
            // Order matters: the event is marked passed before showPoints, so the onboarding
            // checks it triggers already see onboarding as done.
            notificationRepo.deletePredictionOnboardingNotifications()
            setOnboardingPassed()

            showPoints()
            if (pointsEnabled) {
                showActiveQuestion()
            }

            eventId?.let {
                // Reports the in-play opt-in for the event; without an event id the RPC is
                // skipped. The id is narrowed to Int for the request.
                grpcService.managedChannel.unaryRpc(
                    FeedGrpc.getSubmitInplayMethod(),
                    SubmitInplayRequest.newBuilder().setData(
                        SubmitInplayRequest.SubmitRequestData.newBuilder().setEventId(it.toInt())
                    ).build()
                )
            }
        }
        // Returns pointsEnabled; any failure is logged and returned as a failed Result.
        pointsEnabled
    }.onFailure {
        SLRLog.e("ResultExtensions", it.message, it) }

    /** With the host's onboarding off (GameOptions.isOnboardingEnabled) every user takes part without it. */
    override fun isOnboardingPassed(): Boolean =
        !session.gameOptions.isOnboardingEnabled || eventId?.let { session.onboardingEventIds.contains(it.toString()) } ?: false

    /**
     * The question is marked answered and its result not yet notified before the RPC, so the later
     * correct-answer update triggers a result notification. These session writes stay even if the
     * RPC fails.
     */
    override suspend fun submit(questionId: String, answerId: String, isRight: Boolean?): Result<Unit> = runCatching<Unit> {
        saveAnsweredQuestionId(questionId)
        setResultNotified(questionId, false)
        withContext(dispatcherProvider.io) {
            grpcService.managedChannel.unaryRpc(
                FeedGrpc.getSubmitAnswerMethod(),
                SubmitAnswerRequest.newBuilder().setData(
                    SubmitAnswerRequest.SubmitRequestData
                        .newBuilder()
                        .setAnswerId(answerId)
                        .setQuestionId(questionId)
                ).build()
            )
            // The cached history row takes isRight, which may be null, and the pager reloads.
            pickHistoryCache.update(questionId, SubmitHistoryStatus(isRight))
            historyPagingSource?.invalidate()
        }
    }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }

    override fun showPlusPoints(points: Int, delay: Long) {
        // Zero or negative points show nothing.
        if (points > 0) showPoints(points, delay)
    }

    /**
     * With a userId the summary is for that user only. Otherwise it is for the logged-in user,
     * plus friends when the global leaderboard is off.
     */
    override suspend fun getLeaderboardSummary(userId: String?): Result<LeaderboardHomeScore> = runCatching {
        withContext(dispatcherProvider.io) {
            val eventId = this@PredictionsRepoImpl.eventId ?: throw RuntimeException("Invalid eventId.")
            val isAllowedCheckLeaderboard = session.isGlobalLeaderboardEnabled().not()
            val request = SummaryRequest.newBuilder().apply {
                if (userId != null) setUserId(userId)
                else {
                    session.user?.id?.let { setUserId(it) }
                    if (isAllowedCheckLeaderboard) {
                        loadFriends()
                            .takeIf { it.isNotEmpty() }
                            ?.let { addAllUsersIds(it) }
                    }
                }
            }.setEventId(eventId).build()
            val response = grpcService.managedChannel.unaryRpc(LeaderboardGrpc.getSummaryMethod(), request)
            response.data.attributes.toHomeScore(session.user)
        }
    }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }

    /**
     * runCatching covers only creating the stream; errors raised while it runs go to
     * handleSubscribeVotesFailure.
     */
    override suspend fun subscribeVotes(questionId: String): Result<Flow<List<QuestionAnswer>>> = runCatching {
        grpcService.managedChannel.serverStreamingRpc(
            FeedGrpc.getQuestionSubscriptionMethod(),
            QuestionSubscriptionRequest.newBuilder().setQuestionId(questionId).build()
        ).catch { handleSubscribeVotesFailure(this, it) }
            .let { SubscribeVotesMap(it) }
            .flowOn(dispatcherProvider.io)
    }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }

    override suspend fun getLeaderboard(pageSize: Int): Result<Flow<PagingData<LeaderboardLeader>>> = runCatching {
        val isAllowedCheckLeaderboard = session.isGlobalLeaderboardEnabled().not()
        // Friends plus the user when the global leaderboard is off; null when it is on. The list
        // goes to the paging source factory.
        val userIds = when {
            isAllowedCheckLeaderboard -> loadFriends().toMutableList().apply { session.user?.id?.let { add(it) } }
            else -> null
        }
        Pager(config = PagingConfig(pageSize = pageSize, enablePlaceholders = false), pagingSourceFactory = LeaderboardPagingSourceFactory(userIds, pageSize, this@PredictionsRepoImpl))
            .flow.flowOn(dispatcherProvider.io)
    }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }

    override suspend fun getHistory(): Result<Flow<PagingData<LeaderboardHistory>>> = runCatching {
        // Each new paging source is stored in historyPagingSource, so the invalidate() calls in
        // isUpdate, showCorrectAnswer and submit reach the current one.
        Pager(config = PagingConfig(pageSize = HISTORY_PAGE_SIZE, enablePlaceholders = false), pagingSourceFactory = {
            HistoryPagingSource(pickHistoryCache, HISTORY_PAGE_SIZE, HistoryItemsLoader(this@PredictionsRepoImpl)).also { historyPagingSource = it }
        }).flow
            .onCompletion { pickHistoryCache.clear() }
            .flowOn(dispatcherProvider.io)
    }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }

    internal val insightItems = MutableStateFlow<List<InsightItem>>(emptyList())

    /**
     * Loads once and stores the list in insightItems. A load failure fails the Result before any
     * flow is returned.
     */
    override suspend fun getInsightsHistory(): Result<Flow<List<InsightItem>>> = runCatching {
        withContext(dispatcherProvider.io) { insightItems.value = loadInsightsHistory() }

        // A StateFlow never completes on its own, so this handler runs only when collection is
        // cancelled or fails downstream.
        insightItems.onCompletion {
            InsightsHistoryErrorHandler(this@PredictionsRepoImpl)(this, it)
        }.flowOn(dispatcherProvider.io)
    }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }

    internal val tweetItems = MutableStateFlow<List<TweetItem>>(emptyList())

    /**
     * Same load-then-expose pattern as the insights history, using tweetItems and its own
     * completion handler.
     */
    override suspend fun getTweetsHistory(): Result<Flow<List<TweetItem>>> = runCatching {
        withContext(dispatcherProvider.io) { tweetItems.value = loadTweetsHistory() }
        tweetItems.onCompletion {
            TweetsHistoryErrorHandler(this@PredictionsRepoImpl)(this, it)
        }.flowOn(dispatcherProvider.io)
    }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
}
