/*
 * Applies a contact's video on/off message to the local participant if the user id matches,
 * otherwise to the matching other participant.
 */
package io.melsator.sdk.calls.call

internal class ContactVideoEnabledReducer(private val update: Update) : (CallState) -> CallState {
    override fun invoke(state: CallState): CallState {
        update as Update.ContactVideoEnabled
        if (state.local?.userId == update.message.userId) {
            return state.copy(
                local = state.local.copy(
                    isVideoEnabled = update.message.isVideoEnabled && state.local.videoStream != null
                )
            )
        }
        val others = state.others.toMutableList()
        // An unknown user id leaves the others list unchanged.
        others.find { it.userId == update.message.userId }?.let { call ->
            others[others.indexOf(call)] = call.copy(
                isVideoEnabled = update.message.isVideoEnabled && call.videoStream != null
            )
        }
        return state.copy(others = others)
    }

}
