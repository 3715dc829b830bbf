/*
 * Holds screen state in a state flow, starting from the given default, and folds each update sent
 * to the unbounded update channel into it by calling reduce inside viewModelScope. Subclasses
 * derive LiveData slices of that state and a LiveData of one-off view events read from a second
 * channel.
 */
package io.melsator.common.mvvm

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import io.melsator.common.dispatcher.CoroutineDispatcherProvider

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

abstract class FixedUniViewModel<State : Any, Update : Any> constructor(
    defaultState: State,
    dispatcherProvider: CoroutineDispatcherProvider
) : ViewModel() {

    val _state = MutableStateFlow(defaultState)
    val updateChannel = Channel<Update>(Channel.UNLIMITED)

    val viewEventsChannel = Channel<ViewEvent>(Channel.UNLIMITED)

    init {
        viewModelScope.launch {
            updateChannel
                .consumeAsFlow()
                .flowOn(dispatcherProvider.default)
                .collect {
                    // Updates are applied one at a time in the order they were sent.
                    _state.value = reduce(_state.value, it)
                }
        }
    }

    abstract fun reduce(state: State, update: Update): State

    /**
     * distinctUntilChanged skips equal slices, so observers ignore changes to other fields.
     */
    protected fun <Slice : Any?> buildStateLiveData(selector: State.() -> Slice) =
        _state
            .map<State, Slice> { state -> state.selector() }
            .distinctUntilChanged()
            .asLiveData()

    protected fun buildViewEventsLiveData() =
        viewEventsChannel
            .receiveAsFlow()
            .map { Event(it) }
            .asLiveData()
}
