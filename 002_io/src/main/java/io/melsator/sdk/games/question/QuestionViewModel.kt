/*
 * Drives a single question screen (trivia, prediction or similar) from load to close. A host calls
 * init, which loads the question from GamesRepo and builds State. Depending on the flags and the
 * question, init also starts a countdown, a live vote subscription, a close listener and a watcher
 * for server-side closing. submit records the chosen variant in State, sends it to the repo and
 * switches the screen to showing votes. Every close path ends in closePredictions, which stops the
 * timer and vote jobs and emits NavigateBackEvent. Analytics, ad parameters and ad animation are
 * delegated to the injected implementations.
 */
package io.melsator.sdk.games.question

import androidx.lifecycle.viewModelScope
import io.grpc.Metadata
import io.melsator.common.data.grpc.GrpcInterceptor
import io.melsator.common.data.grpc.trailers
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.extensions.parseColor
import io.melsator.common.extensions.toErrorMessage
import io.melsator.common.mvvm.NavigateBackEvent
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvi.SLRViewModel
import io.melsator.common.utils.SLRLog
import io.melsator.common.viewmodel.AnalyticEvent
import io.melsator.sdk.ad.AdAnimationInterface
import io.melsator.sdk.ad.AdAnimationImpl
import io.melsator.sdk.ad.AdParamsInterface
import io.melsator.sdk.ad.AdParamsInterfaceImpl
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.PollSource
import io.melsator.sdk.model.games.Question
import io.melsator.sdk.model.games.QuestionAnswer
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.games.GamesRepo
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Log tag used by the SLRLog calls in init.
 */
private const val TAG = "QuestionViewModel"

/**
 * The repo and impl parameters double as interface delegates, so their members are callable
 * directly on this view model. AnalyticEvent is implemented here through triggerEvent.
 */
internal class QuestionViewModel(
    private val gamesRepo: GamesRepo,
    private val analyticsRepo: AnalyticsRepo,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider,
    private val adAnimationInterface: AdAnimationImpl,
    private val adParamsInterface: AdParamsInterfaceImpl,
) : SLRViewModel<State>(
    initState = State(),
    dispatcherProvider = dispatcherProvider
), AnalyticsRepo by analyticsRepo,
    AdParamsInterface by adParamsInterface,
    AdAnimationInterface by adAnimationInterface,
    AnalyticEvent {

    /**
     * Runs the one-second countdown. It is cancelled when the question closes, on a successful
     * submit and in closePredictions.
     */
    internal var timerJob: Job? = null
    /**
     * Holds the current vote subscription; subscribeVotes replaces it on every call.
     */
    private var votesUpdateJob: Job? = null
    /**
     * Holds the pending delayed reveal of the answer; it is restarted on each
     * animationResultPlayed call.
     */
    private var resultAnimationJob: Job? = null
    /**
     * Set by init and used by every analytics call to choose PICK_HISTORY or INAPP as the source.
     */
    private var openedFromHistory: Boolean = false
    /**
     * Taken from the loaded question and passed as eventId to analytics; it is null until init has
     * loaded a question.
     */
    private var questionEventId: Long? = null
    /**
     * Chooses the ad variant of the vote analytics kind in submit.
     */
    private var isAd: Boolean = false

    /**
     * Read once at construction, so it is null if the settings were not loaded yet. State gets its
     * own copy at load time.
     */
    val primaryColor: Int? = gamesRepo.gamesSettings.value?.notificationColor?.parseColor()

    /**
     * The ad-unit watcher is installed only if an ad unit exists at construction. After that, any
     * emission whose id differs from that first unit, including null, closes the screen.
     */
    init {
        gamesRepo.adUnit.value?.let {
            gamesRepo.adUnit.onEach { adUnit ->
                if (adUnit?.id != it.id) {
                    closePredictions()
                }
            }.launchIn(viewModelScope)
        }
    }

    /**
     * Uses collectLatest, so a newer emission cancels a refetch still in progress. When the
     * question turns closed, the timer stops and the question is reloaded with stats, keeping the
     * pick-history flag. This does not start a vote subscription.
     */
    private fun observeQuestion(predictionId: String, backToPickHistory: Boolean) {
        viewModelScope.launch {
            gamesRepo.observeQuestion(predictionId).collectLatest {
                if (it.isClosed) {
                    timerJob?.cancel()
                    gamesRepo.getQuestion(predictionId, true)?.let { question ->
                        val newQuestionState =
                            createStateFromQuestion(
                                question = question,
                                showStats = true,
                                isPickHistory = backToPickHistory
                            ).copy(settingsPrimaryColor = gamesRepo.gamesSettings.value?.notificationColor?.parseColor())
                        updateState {
                            newQuestionState
                        }
                    }
                }
            }
        }
    }

    /**
     * Used only when stats are hidden. Each value from shouldClose is treated as isClosedOnStart
     * and judged against the current state.
     */
    private fun startCloseListener(predictionId: String) {
        viewModelScope.launch {
            gamesRepo.shouldClose(predictionId).collect {
                tryClose(it, false, currentState)
            }
        }
    }

    /**
     * An expired timer always closes. Otherwise only TRIVIA and PREDICTIONS close, and only when
     * isClosedOnStart is true; any other combination returns without effect.
     */
    private suspend fun tryClose(
        isClosedOnStart: Boolean = false,
        expireTimer: Boolean = false,
        state: State = this.currentState
    ) {
        if (expireTimer) {
            questionClosed(expireTimer = expireTimer, state = state)
            return
        }

        if (state.type in listOf(
                State.Type.TRIVIA,
                State.Type.PREDICTIONS
            ) && isClosedOnStart
        ) {
            questionClosed(isClosedOnStart, expireTimer, state)
            return
        }
    }

    /**
     * The new state is a copy of the passed snapshot, not of the latest state, with the two flags
     * set. It stays visible for 3 seconds before navigating back.
     */
    private suspend fun questionClosed(
        isClosedOnStart: Boolean = false,
        expireTimer: Boolean = false,
        state: State = this.currentState
    ) {
        updateState {
            state.copy(
                isClosed = isClosedOnStart,
                expireTimer = expireTimer
            )
        }
        delay(3000L)
        // When reached from the timer coroutine, this cancels timerJob, the coroutine running this
        // code. The navigation event is still sent, because cancellation only takes effect at the
        // next suspension point.
        closePredictions()
        timerJob?.cancel()
    }

    /**
     * Does nothing when the startTimer property is false. Each tick subtracts one from the live
     * countDown. For example, starting at 3, it reaches 0 after three seconds and closes with
     * expireTimer.
     */
    private fun startTimer() {
        if (!startTimer) {
            return
        }
        // Cancelling first keeps a single countdown running.
        timerJob?.cancel()
        timerJob = viewModelScope.launch {
            while (true) {
                delay(1000L)
                val timer = this@QuestionViewModel.currentState.countDown - 1
                updateState(true) {
                    copy(
                        countDown = timer,
                    )
                }
                if (timer == 0) {
                    tryClose(expireTimer = true)
                    break
                }
            }
        }
    }

    /**
     * Cancels any earlier subscription so only one stream updates the percentages.
     */
    private fun subscribeVotes(questionId: String) {
        votesUpdateJob?.cancel()
        votesUpdateJob = viewModelScope.launch {
            val firstVotesReceived = Ref.BooleanRef()
            gamesRepo.subscribeVotes(questionId).consume(
                onSuccess = { votes ->
                    votes.collect { results ->
                        if (validateVotes(results)) {
                            // If two answers share an id, the later one wins. Variants with no
                            // matching answer get 0 percent.
                            val answersMap: Map<String, QuestionAnswer> = results.associateBy { it.id }
                            updateState {
                                copy(
                                    variants = variants.map { variant ->
                                        variant.copy(
                                            percent = answersMap[variant.id]?.percentage ?: 0f
                                        )
                                    }
                                )
                            }
                        }
                        // Until the first votes arrive, trivia shows placeholders and closes after a timeout.
                        launch {
                            // The flag is set only after the 2-second or 12-second sequence ends,
                            // so every emission in that window starts its own sequence. For a
                            // trivia question that has not expired, placeholders appear 1 second
                            // after an emission and the screen closes 12 seconds after it.
                            if (firstVotesReceived.element) {
                                firstVotesReceived.element = true
                            } else {
                                delay(1000)
                                if (currentState.type == State.Type.TRIVIA)
                                    updateState(true) {
                                        copy(
                                            variants = variants.map {
                                                it.copy(showPercent = false, placeholder = true)
                                            }
                                        )
                                    }
                                delay(1000)
                                if (currentState.type != State.Type.TRIVIA || currentState.expiredTrivia) {
                                    firstVotesReceived.element = true
                                } else {
                                    delay(10000)
                                    closePredictions()
                                    firstVotesReceived.element = true
                                }
                            }
                        }
                    }
                }
            )
        }
    }

    /**
     * Accepts an update whose percentages sum above zero, or any update while the shown
     * percentages still sum to zero. For example, shown [40, 60] with incoming [0, 0] is rejected,
     * so results on screen are not wiped; shown [0, 0] with incoming [0, 0] is accepted.
     */
    internal fun validateVotes(results: List<QuestionAnswer>): Boolean {
        val votes = results.map { it.percentage }.sum()

        if (votes > 0 || this.currentState.variants.map { it.percent }
                .sum() == 0f) {
            return true
        }
        return false
    }

    /**
     * Public switch read when init starts the countdown; setting it to false before loading
     * suppresses the timer.
     */
    var startTimer = true

    /**
     * A repeated call with the id already in state does nothing. Loading runs on the io
     * dispatcher, and a null question closes the screen.
     */
    fun init(predictionId: String, openedFromHistory: Boolean, showStats: Boolean) {
        this.openedFromHistory = openedFromHistory
        SLRLog.i(TAG, "predictionId $predictionId openedFromHistory $openedFromHistory showStats $showStats")
        if (currentState.questionId != predictionId) {
            viewModelScope.launch(dispatcherProvider.io) {
                gamesRepo.getQuestion(predictionId = predictionId, showStats = showStats)
                    ?.let { question: Question ->
                        SLRLog.i(
                            TAG,
                            "Question $question"
                        )

                        val newQuestionState =
                            (createStateFromQuestion(
                                question = question,
                                showStats = showStats,
                                isPickHistory = this@QuestionViewModel.openedFromHistory
                            )).copy(
                                settingsPrimaryColor = gamesRepo.gamesSettings.value?.notificationColor?.parseColor()
                            )

                        // State is written before the timer and vote subscription start, because
                        // both read currentState.
                        updateState {
                            newQuestionState
                        }

                        if (showStats) subscribeVotes(predictionId)

                        if (newQuestionState.countDownMax > 0) {
                            startTimer()
                        }

                        // The close listener and the vote subscription are alternatives chosen by
                        // showStats.
                        if (!showStats)
                            startCloseListener(predictionId)

                        questionEventId = question.eventId
                        isAd = question.isAd

                        triggerPollEvent(
                            topicId = predictionId,
                            topicType = newQuestionState.type.toTopicType(),
                            commonKind = if (question.isAd) CommonKind.POLLS_AD_OPENED else CommonKind.POLL_OPENED,
                            eventId = questionEventId,
                            pollSource = if (this@QuestionViewModel.openedFromHistory) PollSource.PICK_HISTORY else PollSource.INAPP
                        )

                        // Only an open question is watched for later closing.
                        if (!question.isClosed)
                            observeQuestion(predictionId, this@QuestionViewModel.openedFromHistory)
                    } ?: closePredictions()
            }
        }
    }

    /**
     * The 5-second close is not stored in a job, so closePredictions does not cancel it.
     */
    fun animationFinishPlayed() {
        updateState {
            copy(
                finishAnimationPlayed = true
            )
        }
        viewModelScope.launch {
            delay(5000L)
            closePredictions()
        }
    }

    fun animationResultPlayed() {
        resultAnimationJob?.cancel()

        // The && binds tighter than ||. The reveal is scheduled if the user submitted, or if a
        // result exists and showAnswer is already true. With submitted false, a result present and
        // showAnswer false, nothing is scheduled.
        if (this.currentState.submitted ||
            this.currentState.result != null && this.currentState.showAnswer
        ) {
            resultAnimationJob = viewModelScope.launch {
                delay(3000L)
                updateState {
                    copy(
                        showAnswer = true
                    )
                }
            }
        }
    }

    /**
     * Sends an arbitrary event kind with the same topic, event id and source rules as the load and
     * vote events.
     */
    override fun triggerEvent(kind: CommonKind) {
        triggerPollEvent(
            topicId = currentState.questionId,
            topicType = currentState.type.toTopicType(),
            commonKind = kind,
            eventId = questionEventId,
            pollSource = if (openedFromHistory) PollSource.PICK_HISTORY else PollSource.INAPP
        )
    }

    fun submit(variant: PredictionVariant) {
        // A second submit is ignored, as is any submit on a PREDICTIONS_RESULT question that is
        // already closed.
        if (currentState.submitted ||
            currentState.type == State.Type.PREDICTIONS_RESULT && currentState.isQuestionClosed
        ) {
            return
        }

        viewModelScope.launch(dispatcherProvider.default) {
            // The snapshot taken before the update supplies the index, id, type and points below.
            val state = this@QuestionViewModel.currentState
            val variantIndex = state.variants.indexOf(variant)

            updateState {
                // Every variant is reset to 0 votes and 0 percent and marked voted; only the
                // variant equal to the chosen one is selected.
                val newVariants = (variants.map { candidate ->
                    candidate.copy(
                        selected = candidate == variant,
                        votes = 0,
                        percent = 0f,
                        isVoted = true
                    )
                })

                copy(
                    variants = newVariants,
                    selectOnVariantIndex = variantIndex,
                    submitted = true,
                    toWin = if (type == State.Type.PREDICTIONS) variant.value else toWin,
                    isWon = variants[variantIndex].isRight,
                    customAnswerText = variant.text
                )
            }

            val variantId = state.variants[variantIndex].id
            val expiredTrivia = state.type == State.Type.TRIVIA && state.expiredTrivia
            // Points are sent only for a correct trivia answer given before the trivia expired,
            // with expiry read from the live state. Every other case sends null.
            val points = if (state.type == State.Type.TRIVIA) {
                if (!currentState.expiredTrivia && state.variants[variantIndex].isRight) {
                    state.points
                } else null
            } else null
            val isCorrect = if (state.type == State.Type.TRIVIA) {
                state.variants[variantIndex].isRight
            } else null

            // Because percentages were just zeroed, validateVotes accepts the first update even if
            // it is all zero.
            subscribeVotes(state.questionId)

            val result = gamesRepo.submit(
                questionId = state.questionId,
                answerId = variantId,
                isCorrect = isCorrect,
                points = points
            )

            // On failure the error message is sent as a view event, and the submitted selection
            // stays in state.
            result.exceptionOrNull()?.let {
                val httpCode = it.trailers?.let { trailers: Metadata ->
                    if (trailers.containsKey(GrpcInterceptor.HEADER_HTTP_STATUS_CODE)) {
                        trailers[GrpcInterceptor.HEADER_HTTP_STATUS_CODE]
                    } else null
                }
                _viewEvents.trySend(SLRShowError(it.toErrorMessage()))
            }

            if (result.isSuccess) {
                val answer = result.getOrNull()

                triggerPollEvent(
                    topicId = state.questionId,
                    topicType = state.type.toTopicType(),
                    commonKind = if (isAd) CommonKind.POLLS_AD_VOTE else CommonKind.POLL_VOTE,
                    eventId = questionEventId,
                    pollSource = if (openedFromHistory) PollSource.PICK_HISTORY else PollSource.INAPP,
                )
                // After a successful vote event, the timer stops and the votes are shown.
                delay(100L)
                timerJob?.cancel()
                updateState {
                    copy(
                        showVotes = true,
                        expiredTrivia = expiredTrivia
                    )
                }
            }
        }
        // Runs right after the coroutine is launched, so it fires whether or not the submission
        // later succeeds.
        triggerInteractionEvent()
    }

    /**
     * Each call sends another NavigateBackEvent through non-suspending trySend. The answer-reveal
     * job is not cancelled here.
     */
    fun closePredictions() {
        votesUpdateJob?.cancel()
        timerJob?.cancel()
        _viewEvents.trySend(NavigateBackEvent)
    }

    override fun onCleared() {
        super.onCleared()
        // Release is called on the concrete ad-params implementation that the delegation uses.
        adParamsInterface.release()
    }
}
