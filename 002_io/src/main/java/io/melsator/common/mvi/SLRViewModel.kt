package io.melsator.common.mvi

import androidx.lifecycle.ViewModel
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.extensions.toErrorMessage
import io.melsator.common.utils.SLRLog
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.updateAndGet

/**
 * MVI base: one immutable State in a StateFlow, changed only through updateState, plus a queue of
 * one-off view events.
 */
abstract class SLRViewModel<State : Any>(initState: State) : ViewModel() {

    constructor(initState: State, dispatcherProvider: SLRCoroutineDispatcherProvider) : this(initState)

    val _state: MutableStateFlow<State> = MutableStateFlow(initState)

    val currentState: State
        get() = _state.value

    /**
     * Events wait in the queue until the screen collects them; each reaches one collector once.
     */
    val _viewEvents: Channel<SLRViewEvent> = Channel(Channel.UNLIMITED)

    open val viewEvents: Flow<SLRViewEvent> = _viewEvents.receiveAsFlow()

    /**
     * Applies reducer to the current state atomically on the calling thread, so a read of
     * currentState right after sees the result, and returns the new state. The reducer gets the
     * current state both as receiver and as its argument (`{ copy(..) }` or `{ it.copy(..) }`).
     * With log set, the new state is written to SLRLog.
     */
    fun updateState(log: Boolean = false, reducer: State.(State) -> State): State {
        val newState = _state.updateAndGet { it.reducer(it) }
        if (log) SLRLog.d(this::class.simpleName, "State $newState")
        return newState
    }

    /**
     * A flow of one part of the state that emits only when that part changes.
     */
    fun <T> stateSlice(selector: State.(State) -> T): Flow<T> =
        _state.map { it.selector(it) }.distinctUntilChanged()

    /**
     * Hands a repository result to the screen: onSuccess gets the value; a failure goes to
     * onError, which by default shows the error's text (SLRShowError).
     */
    suspend fun <T> Result<T>.consume(
        onError: (suspend (Throwable) -> Unit)? = null,
        onSuccess: suspend (T) -> Unit
    ) {
        fold(
            onSuccess = { onSuccess(it) },
            onFailure = {
                SLRLog.w(this@SLRViewModel::class.simpleName, "consume failed: ${it.message}")
                if (onError != null) onError(it) else _viewEvents.send(SLRShowError(it.toErrorMessage()))
            }
        )
    }
}
