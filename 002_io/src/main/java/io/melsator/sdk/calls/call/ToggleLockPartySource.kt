/*
 * Sends invites for the given chat to the user ids of participants currently Online, then forwards
 * each chat with data to the update channel.
 */
package io.melsator.sdk.calls.call

import io.reactivex.Observable
import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.sdk.model.calls.ParticipantStatus
import io.melsator.sdk.model.messaging.Chat

private class ToggleLockPartySource(
    private val chatId: String,
    private val model: CallViewModel
) : () -> Observable<ResourceState<Chat>> {
    override fun invoke(): Observable<ResourceState<Chat>> {
        return model.invitesContactUC.sendInvitesToAllUsers(
            chatId,
            model._participantStatuses.value?.filter { it.status == ParticipantStatus.Online }
                ?.map { it.userId }
        ).doOnNext { state ->
            state.data?.let { data ->
                model.updatesChannel.offer(Update.Call(data))
            }
        }
    }
}
