/*
 * Stores a newly added video source in the view model's stream cache, then attaches it to the
 * local participant or to the matching other participant.
 */
package io.melsator.sdk.calls.call

import kotlin.coroutines.Continuation

internal class ContactVideoSourceAddedReducer(
    private val update: Update,
    private val viewModel: CallViewModel,
    private val continuation: Continuation<Unit>,
    private val setState: StateUpdateLambda,
    private val getDefaultState: () -> CallState
) : (CallState) -> CallState {
    override fun invoke(state: CallState): CallState {
        update as Update.ContactVideoSourceAdded
        // The source is cached before the state lookup, so CallChatReducer can attach it later
        // even if that participant is not yet in the state.
        viewModel.streamsCache[update.userId] = update.source
        if (!update.isLocal) {
            val others = state.others.toMutableList()
            others.find { it.userId == update.userId }?.let { call ->
                others[others.indexOf(call)] = call.copy(isVideoEnabled = true, videoStream = update.source)
            }
            return state.copy(others = others)
        }
        // The local video flag is left unchanged here, and a null local entry stays null.
        return state.copy(local = state.local?.copy(videoStream = update.source))
    }

}
