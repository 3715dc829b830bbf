/*
 * A base ViewModel keeps screen state in a StateFlow that changes only when queued updates are
 * folded into it by the subclass's reduce, in a coroutine tied to viewModelScope. Async requests
 * go to an overridable hook with the current state, and one-off view events pass through a second
 * channel. Subclasses expose slices of state and the events as LiveData.
 */
package io.melsator.common.mvvm

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.CoroutineDispatcherProvider
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@Deprecated("Use FixedUniViewModel instead of.")
abstract class UniViewModel<S : ViewState, U : Update, A : Async>(
    defaultState: S,
    dispatcherProvider: CoroutineDispatcherProvider
) : ViewModel() {

    protected val _state: MutableStateFlow<S> = MutableStateFlow(defaultState)
    /**
     * Unlimited capacity means trySend never fails for lack of space.
     */
    internal val updateChannel = Channel<U>(Channel.UNLIMITED)

    private val viewEventsChannel = Channel<ViewEvent>(Channel.UNLIMITED)

    init {
        viewModelScope.launch {
            updateChannel
                .consumeAsFlow()
                .flowOn(dispatcherProvider.default)
                .collect {
                    // Updates are reduced one at a time in send order, so each reduce sees the
                    // previous result.
                    _state.value = reduce(_state.value, it)
                }
        }
    }

    fun processUpdate(update: U) {
        updateChannel.trySend(update)
    }

    fun processAsync(async: A) {
        // The state passed here may not yet include updates still queued.
        this.async(_state.value, async)
    }

    /**
     * Processing for view events from view which not relate to the state
     */
    fun processViewEvent(viewEvent: ViewEvent) {
        viewEventsChannel.trySend(viewEvent)
    }

    protected fun <K> buildStateLiveData(selector: (S) -> K): LiveData<K> =
        _state.map { selector.invoke(it) }.distinctUntilChanged().asLiveData()

    protected fun buildViewEventsLiveData(): LiveData<Event<ViewEvent>> =
        viewEventsChannel.receiveAsFlow().map { Event(it) }.asLiveData()

    abstract fun reduce(state: S, update: U): S
    protected open fun async(state: S, async: A) {}
}
