package io.melsator.common.mvi

import io.melsator.common.dispatcher.CoroutineDispatcherProvider

/**
 * SLRViewModel for view models built with the older CoroutineDispatcherProvider.
 */
abstract class MviViewModel<State : Any>(
    initState: State,
    dispatcherProvider: CoroutineDispatcherProvider
) : SLRViewModel<State>(initState)
