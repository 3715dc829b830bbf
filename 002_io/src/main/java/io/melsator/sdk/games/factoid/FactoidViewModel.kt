/*
 * Manages a factoid card's screen state and reports its poll analytics. Call init first: it stores
 * the question id and the history flag that triggerEvent reads, clears the ad unit and fires the
 * opened event. It then puts the factoid into state, either the one passed in or one fetched and
 * parsed in viewModelScope. AnalyticsRepo calls not overridden here go to analyticsRepo.
 */
package io.melsator.sdk.games.factoid

import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.viewmodel.VideoViewModel
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.PollSource
import io.melsator.sdk.model.analytics.TopicType
import io.melsator.sdk.model.games.Factoid
import io.melsator.sdk.model.games.toFactoid
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.games.GamesRepo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

internal class FactoidViewModel(
    private val gamesRepo: GamesRepo,
    private val analyticsRepo: AnalyticsRepo,
    dispatcherProvider: SLRCoroutineDispatcherProvider
) : VideoViewModel<FactoidState>(FactoidState(), dispatcherProvider),
    AnalyticsRepo by analyticsRepo {
    /**
     * Only ever set to true, by setShowCloseButton, and nothing here resets it.
     */
    internal var showCloseButtonAlways: Boolean = false
    val countDown: Flow<String?> = stateSlice { countDown }
    val closeIconVisible: Flow<Boolean> = stateSlice { closeIconVisible }
    private var _questionId: String? = null
    private var _openedFromHistory: Boolean = false

    fun init(questionId: String, factoid: Factoid?, openedFromHistory: Boolean) {
        _questionId = questionId
        _openedFromHistory = openedFromHistory

        gamesRepo.adUnit.value = null
        // Sent after _questionId is assigned, so this event is not dropped.
        triggerEvent(CommonKind.POLL_OPENED)
        if (factoid != null) {
            updateState { copy(factoid = factoid) }
            // The question is marked opened only when a factoid is passed in, not when it is
            // fetched.
            gamesRepo.markQuestionOpened(questionId)
            proceedFactoid(factoid)
        } else {
            // no factoid passed in: load the question and parse it
            viewModelScope.launch {
                val question = gamesRepo.getQuestion(questionId, false)
                // A missing question leaves state unchanged, while a question that does not parse
                // sets factoid to null.
                if (question != null) {
                    val factoidParsed = question.toFactoid()?.factoid
                    updateState { copy(factoid = factoidParsed) }
                    factoidParsed?.let { proceedFactoid(it) }
                }
            }
        }
    }

    override fun setFullScreen(fullScreen: Boolean) {
        updateState { copy(fullScreen = fullScreen) }
    }

    override fun triggerEvent(kind: CommonKind) {
        // Events are dropped while _questionId is null, that is, before init runs.
        _questionId?.let { qId ->
            analyticsRepo.triggerPollEvent(topicId = qId, topicType = TopicType.POLLS_INSIGHT, commonKind = kind, pollSource = if (_openedFromHistory) PollSource.INSIGHT_HISTORY else PollSource.INAPP)
        }
    }

    fun setShowCloseButton() {
        showCloseButtonAlways = true
    }

    private fun proceedFactoid(factoid: Factoid) {
        viewModelScope.launch {
            updateState { copy(factoid = factoid) }
        }
    }
}
