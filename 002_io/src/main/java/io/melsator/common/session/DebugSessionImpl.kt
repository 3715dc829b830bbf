package io.melsator.common.session

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.dispatcher.provideCoroutineScope
import io.melsator.common.utils.SLRLog
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The debug session MelsaTor.initDebugSession turns on: it follows the login, the event of the
 * current event session and what the games feed reports (the event it subscribed to, how each
 * question was handled), keeps the latest of each in state and writes every change to the log.
 * release() stops it.
 */
class DebugSessionImpl(
    session: Session,
    eventSessionProvider: EventSessionProvider,
    dispatcherProvider: SLRCoroutineDispatcherProvider,
) {
    data class State(
        val isLoggedIn: Boolean = false,
        val eventId: Long? = null,
        val predictionsSubscribedEventId: Long? = null,
        val predictionsQuestion: String? = null,
    )

    private val scope = provideCoroutineScope(dispatcherProvider.default, TAG)

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()

    init {
        scope.launch {
            session.userLoggedInListener.combine(eventSessionProvider.eventIdUpdates) { isLoggedIn, eventId ->
                isLoggedIn to eventId
            }.collect { (isLoggedIn, eventId) ->
                _state.update { it.copy(isLoggedIn = isLoggedIn, eventId = eventId) }
                SLRLog.d(TAG, "isLoggedIn=$isLoggedIn eventId=$eventId")
            }
        }
    }

    /**
     * null clears the last record (a new subscription starts).
     */
    fun logPredictionsQuestion(text: String?) {
        _state.update { it.copy(predictionsQuestion = text) }
        text?.let { SLRLog.d(TAG, it) }
    }

    fun logPredictionsSubscribedEventId(eventId: Long?) {
        _state.update { it.copy(predictionsSubscribedEventId = eventId) }
        SLRLog.d(TAG, "predictions subscribed eventId=$eventId")
    }

    fun release() {
        SLRLog.d(TAG, "release")
        scope.cancel()
    }

    private companion object {
        const val TAG = "DebugSession"
    }
}
