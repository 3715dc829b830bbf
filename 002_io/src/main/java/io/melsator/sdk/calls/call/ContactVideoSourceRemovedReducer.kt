/*
 * Reverses the added case: it drops the user's stream from the cache and clears the stream and
 * video flag on the local or matching other participant.
 */
package io.melsator.sdk.calls.call

import kotlin.coroutines.Continuation

internal class ContactVideoSourceRemovedReducer(
    private val update: Update,
    private val viewModel: CallViewModel,
    private val continuation: Continuation<Unit>,
    private val setState: StateUpdateLambda,
    private val getDefaultState: () -> CallState
) : (CallState) -> CallState {
    override fun invoke(state: CallState): CallState {
        update as Update.ContactVideoSourceRemoved
        // The cache entry is removed even when no participant matches, so a later chat rebuild
        // cannot bring the stream back.
        viewModel.streamsCache.remove(update.userId)
        if (!update.isLocal) {
            val others = state.others.toMutableList()
            others.find { it.userId == update.userId }?.let { call ->
                others[others.indexOf(call)] = call.copy(isVideoEnabled = false, videoStream = null)
            }
            return state.copy(others = others)
        }
        return state.copy(local = state.local?.copy(isVideoEnabled = false, videoStream = null))
    }

}
