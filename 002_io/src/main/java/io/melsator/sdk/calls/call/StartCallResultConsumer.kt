/*
 * Ignores the start-call result, whether it is true or false.
 */
package io.melsator.sdk.calls.call

import io.reactivex.functions.Consumer

private object StartCallResultConsumer : Consumer<Boolean> {
    override fun accept(t: Boolean) {
        //do nothing
    }
}
