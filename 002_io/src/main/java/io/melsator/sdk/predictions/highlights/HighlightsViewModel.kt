/*
 * Manages the highlights screen state, exposing insights, tweets and videos as slices of one
 * HighlightsState. Insights are requested on creation, and tweets only when their tab is selected.
 * Each request collects a repository flow and copies every emitted list into state. Failures
 * become an error view event only while an event session has an id.
 */
package io.melsator.sdk.predictions.highlights

import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.extensions.toErrorMessage
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvi.SLRViewModel
import io.melsator.common.session.EventSessionProvider
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.predictions.PredictionsRepo
import kotlinx.coroutines.launch

internal class HighlightsViewModel(
    private val predictionsRepo: PredictionsRepo,
    private val analyticsRepo: AnalyticsRepo,
    private val eventSessionProvider: EventSessionProvider,
    dispatcherProvider: SLRCoroutineDispatcherProvider,
) : SLRViewModel<HighlightsState>(HighlightsState(), dispatcherProvider), AnalyticsRepo by analyticsRepo {
    val insights = stateSlice { insights }
    val tweets = stateSlice { tweets }
    val videos = stateSlice { videos }

    /**
     * Read once from the settings' current value at construction, so later settings changes do not
     * reach it; null when no settings value is held.
     */
    val primaryColor = predictionsRepo.observeNotificationsSettings().value?.indicatorColor

    init {
        loadInsights()
    }

    private fun loadInsights() {
        // A non-null list means insights are already in state, so no new request is launched.
        if (currentState.insights == null) {
            viewModelScope.launch {
                predictionsRepo.getInsightsHistory()
                    .consume(onError = { if (hasEventId()) _viewEvents.send(SLRShowError(it.toErrorMessage())) }) { flow ->
                        flow.collect { list ->
                            updateState { copy(insights = list) }
                        }
                    }
            }
        }
    }

    private fun loadTweets() {
        if (currentState.tweets == null) {
            viewModelScope.launch {
                predictionsRepo.getTweetsHistory()
                    .consume(onError = { if (hasEventId()) _viewEvents.send(SLRShowError(it.toErrorMessage())) }) { flow ->
                        flow.collect { list ->
                            updateState { copy(tweets = list) }
                        }
                    }
            }
        }
    }

    fun selectTab(tab: HighlightsState.Tab) {
        // Reselecting the current tab returns here, so nothing reloads and no interaction event is
        // sent.
        if (tab == currentState.tab) return

        // Tabs other than insights and tweets only change the selected tab.
        when (tab) {
            HighlightsState.Tab.INSIGHTS -> loadInsights()
            HighlightsState.Tab.TWEETS -> loadTweets()
            else -> {}
        }

        updateState { copy(tab = tab) }
        analyticsRepo.triggerInteractionEvent()
    }

    internal fun hasEventId() = eventSessionProvider.eventIdUpdates.value != null
}
