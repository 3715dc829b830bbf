/*
 * Copies each incoming status onto the other participant with the same chat user id. Statuses that
 * match no participant are dropped, and the local entry is untouched.
 */
package io.melsator.sdk.calls.call

internal class OtherContactsStatusesReducer(
    private val update: Update
) : (CallState) -> CallState {
    override fun invoke(state: CallState): CallState {
        val others = state.others.toMutableList()

        (update as Update.OtherContactsStatuses).otherStatuses.forEach { statusMessage ->
            others.find { it.chatUserId == statusMessage.userId }
                ?.let { others[others.indexOf(it)] = it.copy(status = statusMessage.status) }
        }
        return state.copy(others = others)
    }

}
