package io.melsator.common.dispatcher

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers the current (Koin) code runs on. One instance is shared through the container;
 * tests may subclass it to run everything on a test dispatcher. It also serves as the older
 * CoroutineDispatcherProvider, so both names resolve to the same dispatchers.
 */
open class SLRCoroutineDispatcherProvider : CoroutineDispatcherProvider {
    override val io: CoroutineDispatcher = Dispatchers.IO
    override val default: CoroutineDispatcher = Dispatchers.Default
    open val main: CoroutineDispatcher
        get() = Dispatchers.Main
    override val ui: CoroutineDispatcher
        get() = main
    override val unconfined: CoroutineDispatcher = Dispatchers.Unconfined
}
