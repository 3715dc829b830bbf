/*
 * Runs a reducer on the shared state reference, stores the result, then sends it on the view
 * model's state channel.
 */
package io.melsator.sdk.calls.call

import kotlin.jvm.internal.Ref

internal class StateUpdateLambda(private val viewModel: CallViewModel, private val state: Ref.ObjectRef<CallState>) {
    suspend operator fun invoke(update: (CallState) -> CallState) {
        state.element = state.element.let { update(state.element) }
        viewModel.stateChannel.send(state.element)
    }

}
