/*
 * Discards any participant-observation error it receives without acting on it.
 */
package io.melsator.sdk.calls.call

import io.reactivex.functions.Consumer

private object ObserveParticipantsErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        //do nothing
    }
}
