/*
 * Rebuilds the whole call state from the chat carried by an Update.Call. The local participant is
 * merged from the chat's own member entry, the session user and the previous local call entry.
 * Each other member is merged from its previous call entry, and the view model's stream cache
 * fills in video streams that are missing. When the update has no chat, the state resets to the
 * default.
 */
package io.melsator.sdk.calls.call

import io.melsator.sdk.messaging.participantsWithoutUser
import io.melsator.sdk.model.calls.ParticipantStatus
import kotlin.coroutines.Continuation

internal class CallChatReducer(
    private val update: Update,
    private val viewModel: CallViewModel,
    private val continuation: Continuation<Unit>,
    private val setState: StateUpdateLambda,
    private val getDefaultState: () -> CallState
) : (CallState) -> CallState {
    override fun invoke(state: CallState): CallState {
        val localCall = state.local
        val otherCalls = state.others

        // This cast throws if the reducer is handed any other kind of update.
        val tinodeChat = (update as Update.Call).chat
        return if (tinodeChat != null) {
            viewModel.setChat(tinodeChat)
            if (tinodeChat.access != null) {
                viewModel.proceedEntryMessageTooltips(tinodeChat.isOwner)
            }
            val meInChat = tinodeChat.participants
                .find { it.chatUserId == this.viewModel.session.tinodeUserId }
            // A non-empty external id from the chat member wins; otherwise the session user's id
            // is used. This same id keys the stream cache lookup below.
            val userId = (if (!meInChat?.publicDataData?.externalId.isNullOrEmpty())
                meInChat?.publicDataData?.externalId
            else
                this.viewModel.session.user?.id)
            // The session's chat user id must be non-null here, or the !! throws.
            val callContact = CallContact(
                chatUserId = this.viewModel.session.tinodeUserId!!,
                userId = userId,
                name = (if (!meInChat?.chatName.isNullOrEmpty() && meInChat?.chatName != meInChat?.chatUserId)
                    meInChat?.chatName
                else
                    this.viewModel.session.user?.name),
                photo = (if (!meInChat?.photoData.isNullOrEmpty()) meInChat?.photoData else this.viewModel.session.user?.avatar),
                status = localCall?.status ?: ParticipantStatus.Online,
                isVideoEnabled = localCall?.isVideoEnabled ?: false,
                videoStream = localCall?.videoStream ?: this.viewModel.streamsCache[userId]
            )

            val others =
                tinodeChat.participantsWithoutUser(viewModel.session.tinodeUserId).map { contact ->
                    val otherCall = otherCalls.find { it.chatUserId == contact.chatUserId }
                    return@map contact.toCallContact(
                        status = otherCall?.status ?: ParticipantStatus.Pending,
                        isVideoEnabled = otherCall?.isVideoEnabled
                            ?: false, incomingVideoStream = otherCall?.videoStream ?: otherCall?.let {
                            this.viewModel.streamsCache[it.chatUserId]
                        }
                    )
                }
            CallState(callContact, others)
        } else {
            getDefaultState()
        }
    }

}
