package io.melsator.sdk.statistics

import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.CoroutineDispatcherProvider
import io.melsator.common.extensions.toErrorMessage
import io.melsator.common.mvi.MviViewModel
import io.melsator.common.session.EventSessionProvider
import io.melsator.sdk.model.analytics.InteractionActionType
import io.melsator.sdk.model.sports.EventSummary
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.sports.events.SportEventsRepo
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The statistics overlay's state: the event the host's event session names, read from the sports
 * events service each time the session's event changes. Without an event the state holds none.
 */
internal class StatisticsViewModel(
    private val eventSessionProvider: EventSessionProvider,
    private val sportEventsRepo: SportEventsRepo,
    private val analyticsRepo: AnalyticsRepo,
    dispatcherProvider: CoroutineDispatcherProvider,
) : MviViewModel<StatisticsViewModel.State>(State(), dispatcherProvider) {

    data class State(
        val eventId: Long? = null,
        val isLoading: Boolean = false,
        val eventSummary: EventSummary? = null,
        val error: String? = null,
    )

    val eventSummary = stateSlice { it.eventSummary }
    val isLoading = stateSlice { it.isLoading }
    val error = stateSlice { it.error }
    val hasEvent = stateSlice { it.eventId != null }

    init {
        viewModelScope.launch {
            // A newer event replaces a load still running for the previous one.
            eventSessionProvider.eventIdUpdates.collectLatest { eventId ->
                if (eventId == null) {
                    updateState { State() }
                } else {
                    load(eventId)
                }
            }
        }
    }

    private suspend fun load(eventId: Long) {
        updateState {
            copy(
                eventId = eventId,
                isLoading = true,
                error = null,
                eventSummary = if (this.eventId == eventId) eventSummary else null,
            )
        }
        sportEventsRepo.getEventSummary(eventId).fold(
            onSuccess = { summary -> updateState { copy(isLoading = false, eventSummary = summary) } },
            // A failed read keeps the last summary shown and tells why.
            onFailure = { failure -> updateState { copy(isLoading = false, error = failure.toErrorMessage()) } },
        )
    }

    /**
     * Reads the current event again (the screen's refresh).
     */
    fun refresh() {
        val eventId = currentState.eventId ?: return
        viewModelScope.launch { load(eventId) }
    }

    fun triggerInteractionEvent(actionType: InteractionActionType) {
        analyticsRepo.triggerInteractionEvent(actionType)
    }
}
