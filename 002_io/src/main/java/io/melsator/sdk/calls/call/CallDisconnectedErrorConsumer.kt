/*
 * Discards any disconnect error it receives without acting on it.
 */
package io.melsator.sdk.calls.call

import io.reactivex.functions.Consumer

private object CallDisconnectedErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        //do nothing
    }
}
